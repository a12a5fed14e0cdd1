package app.player.task;

public final class PlaybackSuspendState extends Z2.c_2 {
    public n0.z_2 owner;
    public n0.j flow;
    public Object result;
    public int label;

    public PlaybackSuspendState(X2.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Only the sign bit of label is set; its lower bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.start(null, null, this);
    }
}
