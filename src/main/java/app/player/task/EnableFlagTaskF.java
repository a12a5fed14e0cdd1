package app.player.task;

/**
 * Sets done before offering to the channel, so whoever wakes on the channel signal already sees
 * done as true.
 */
public final class EnableFlagTaskF extends Z2.j implements f3.e_2 {
    public final EnableFlagState state;

    public EnableFlagTaskF(EnableFlagState state, X2.d_2 continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((EnableFlagTaskF) e((X2.d_2) obj2, obj)).j(kotlin.Unit.INSTANCE);
    }

    @Override
    public final X2.d_2 e(X2.d_2 continuation, Object obj) {
        return new EnableFlagTaskF(state, continuation);
    }

    @Override
    public final Object j(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        EnableFlagState state = this.state;
        state.done = true;
        state.channel.offer(null);
        return kotlin.Unit.INSTANCE;
    }
}
