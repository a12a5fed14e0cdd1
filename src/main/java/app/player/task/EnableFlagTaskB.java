/*
 * Coroutine body that sets state.ready on an EnableFlagState and then offers null on its channel.
 * invoke passes through create, which binds a new instance over the same state to the given
 * continuation.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EnableFlagTaskB extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EnableFlagState state;

    public EnableFlagTaskB(EnableFlagState state, Continuation continuation) {
        super(2, continuation);
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EnableFlagTaskB) create(obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EnableFlagTaskB(state, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        EnableFlagState state = this.state;
        // The flag is set before the signal is offered, so the offer follows the state change.
        state.ready = true;
        state.channel.offer(null);
        return kotlin.Unit.INSTANCE;
    }
}
