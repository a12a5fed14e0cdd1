/*
 * Three-argument coroutine body with no captured state. invoke ignores its first two arguments,
 * builds a fresh instance of arity 3 bound to the third argument as continuation and runs it at
 * once. The body only rethrows a failed result and otherwise returns Unit.
 */
package app.player.task;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class StartPlaybackTask extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public StartPlaybackTask(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return new StartPlaybackTask(3, (Continuation) obj3).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        return kotlin.Unit.INSTANCE;
    }
}
