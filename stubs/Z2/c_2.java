/*
 * Stub: the shortened name of kotlin.coroutines.jvm.internal.ContinuationImpl (the state of a
 * compiled suspend function), with invokeSuspend renamed j.
 */
package Z2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public abstract class c_2 extends ContinuationImpl implements X2.d_2 {

    public c_2(X2.d_2 continuation) {
        super(continuation);
    }

    /** invokeSuspend */
    public abstract Object j(Object result);

    @Override
    protected final Object invokeSuspend(Object result) {
        return j(result);
    }
}
