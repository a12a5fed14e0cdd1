/*
 * Continuation state for a step that yields. invokeSuspend records the resume value and marks the
 * label as resuming with the sign bit. It then re-enters through e3.a_2.c with null and this
 * state.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class YieldSuspendState extends ContinuationImpl {
    public n0.z_2 owner;
    public Object result;
    public int label;

    public YieldSuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, leaving label's lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return e3.a_2.c(null, this);
    }
}
