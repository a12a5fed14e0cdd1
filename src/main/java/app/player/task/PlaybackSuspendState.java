/*
 * Suspension state for PlaybackController.start. owner, flow, result and label carry its progress,
 * and invokeSuspend records the resumed result, sets label's top bit and re-enters start with
 * itself as continuation.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlaybackSuspendState extends ContinuationImpl {
    public n0.z_2 owner;
    public n0.j flow;
    public Object result;
    public int label;

    public PlaybackSuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.start(null, null, this);
    }
}
