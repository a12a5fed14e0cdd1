package app.player.task;

public final class PrepareSuspendState extends Z2.c_2 {
    public n0.z_2 owner;
    public n0.j flow;
    public boolean flag;
    public Object result;
    public int label;

    public PrepareSuspendState(X2.d_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters prepare with null and false for the other arguments, passing only this object.
        return PlaybackController.prepare(null, false, null, this);
    }
}
