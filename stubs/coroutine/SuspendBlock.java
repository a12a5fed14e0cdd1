/*
 * Stub: a renamed kotlin.coroutines.jvm.internal.SuspendLambda (a coroutine body) whose subclasses
 * take the runtime's scope and continuation under the names async.TaskScope and
 * ContinuationHandle. body() hands such a block to kotlinx-coroutines with both wrapped.
 */
package coroutine;

import async.TaskScope;
import functions.TwoArgFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public abstract class SuspendBlock extends SuspendLambda implements ContinuationHandle {

    public SuspendBlock(int arity, ContinuationHandle continuation) {
        super(arity, continuation);
    }

    public ContinuationHandle create(ContinuationHandle continuation, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(ContinuationHandle.of(completion), value);
    }

    /** A coroutine body as kotlinx-coroutines takes it: a Z2.j as it is, a TwoArgFunction wrapped. */
    public static Function2 body(Object block) {
        if (!(block instanceof TwoArgFunction)) {
            return (Function2) block;
        }
        TwoArgFunction function = (TwoArgFunction) block;
        return (scope, continuation) -> function.invoke(new TaskScope((CoroutineScope) scope), ContinuationHandle.of(continuation));
    }
}
