package app.player.task;

public final class SeekTaskD extends Z2.j implements f3.e_2 {
    public final long sessionId;
    public Object session;

    public SeekTaskD(long sessionId, X2.d_2 continuation) {
        super(2, continuation);
        this.sessionId = sessionId;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((SeekTaskD) e((X2.d_2) obj2, obj)).j(kotlin.Unit.INSTANCE);
    }

    @Override
    public final X2.d_2 e(X2.d_2 continuation, Object obj) {
        SeekTaskD task = new SeekTaskD(sessionId, continuation);
        // The argument passed to e becomes this task's scope; j casts it to SeekScope and seeks
        // that playback's current handle to sessionId.
        task.session = obj;
        return task;
    }

    @Override
    public final Object j(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        SeekScope seekScope = (SeekScope) session;
        PlaybackSession playback = seekScope.playback;
        PlaybackSession.seekTo(playback, playback.handle, sessionId, 1);
        return kotlin.Unit.INSTANCE;
    }
}
