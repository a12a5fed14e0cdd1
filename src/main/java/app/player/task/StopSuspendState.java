package app.player.task;

public final class StopSuspendState extends Z2.c_2 {
    public n0.z_2 owner;
    public Object result;
    public int label;

    public StopSuspendState(X2.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, leaving label's lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.stop(null, this);
    }
}
