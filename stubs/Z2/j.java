/*
 * Stub: the shortened name of kotlin.coroutines.jvm.internal.SuspendLambda (a coroutine body) with
 * its renamed members: e = create, j = invokeSuspend, and the function's invoke as f3.e_2.d or
 * f3.f_2.c. Bridges those names to the Kotlin runtime, which starts the body through create or
 * invoke.
 */
package Z2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

public abstract class j extends SuspendLambda implements X2.d_2, Function2<Object, Object, Object>, Function3<Object, Object, Object, Object> {

    public j(int arity, X2.d_2 continuation) {
        super(arity, continuation);
    }

    /** invokeSuspend */
    public abstract Object j(Object result);

    /** create */
    public X2.d_2 e(X2.d_2 continuation, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    protected final Object invokeSuspend(Object result) {
        return j(result);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return e(X2.d_2.of(completion), scope(value));
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((f3.e_2) this).d(scope(scope), X2.d_2.of(continuation));
    }

    @Override
    public final Object invoke(Object first, Object second, Object continuation) {
        return ((f3.f_2) this).c(first, second, X2.d_2.of(continuation));
    }

    static Object scope(Object value) {
        return value instanceof CoroutineScope && !(value instanceof p3.A_2) ? p3.A_2.of((CoroutineScope) value) : value;
    }
}
