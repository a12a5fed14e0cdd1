/*
 * Coroutine body that seeks a PlaybackSession to sessionId with the extra argument 1. invoke goes
 * through create, which binds the scope, and invokeSuspend then runs the seek once and returns
 * Unit.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SeekTaskD extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long sessionId;
    /**
     * This field is set only in create, and invokeSuspend dereferences it, so the body must run
     * through create or invoke.
     */
    public Object session;

    public SeekTaskD(long sessionId, Continuation continuation) {
        super(2, continuation);
        this.sessionId = sessionId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SeekTaskD) create(obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SeekTaskD task = new SeekTaskD(sessionId, continuation);
        // The argument passed to create becomes this task's scope; invokeSuspend casts it to
        // SeekScope and seeks that playback's current handle to sessionId.
        task.session = obj;
        return task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        SeekScope seekScope = (SeekScope) session;
        PlaybackSession playback = seekScope.playback;
        // The handle is read when the body runs, not when the task is built, so the seek applies
        // to whichever handle is current at that moment.
        PlaybackSession.seekTo(playback, playback.handle, sessionId, 1);
        return kotlin.Unit.INSTANCE;
    }
}
