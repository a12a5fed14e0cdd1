/*
 * Suspension state for PlaybackController.prepare. owner, flow, flag, result and label carry its
 * progress, and invokeSuspend stores the resumed result, sets label's top bit and re-enters
 * prepare with null and false arguments.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrepareSuspendState extends ContinuationImpl {
    public n0.z_2 owner;
    public n0.j flow;
    public boolean flag;
    public Object result;
    public int label;

    public PrepareSuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.prepare(null, false, null, this);
    }
}
