package app.player.task;

/**
 * Sets ready before offering to the channel, so whoever wakes on the channel signal already sees
 * ready as true.
 */
public final class EnableFlagTaskE extends Z2.j implements f3.e_2 {
    public final EnableFlagState state;

    public EnableFlagTaskE(EnableFlagState state, X2.d_2 continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        return ((EnableFlagTaskE) e((X2.d_2) obj2, obj)).j(kotlin.Unit.INSTANCE);
    }

    @Override
    public final X2.d_2 e(X2.d_2 continuation, Object obj) {
        return new EnableFlagTaskE(state, continuation);
    }

    @Override
    public final Object j(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        EnableFlagState state = this.state;
        state.ready = true;
        state.channel.offer(null);
        return kotlin.Unit.INSTANCE;
    }
}
