/*
 * Stub: the shortened name of kotlin.coroutines.Continuation, as compiled code names it. A
 * continuation that comes from the Kotlin runtime is wrapped by of() where it crosses into this code,
 * and resumed through its interceptor.
 */
package X2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface d_2 extends Continuation<Object>, java.io.Serializable {

    static d_2 of(Object continuation) {
        return continuation instanceof d_2 ? (d_2) continuation : wrap(continuation);
    }

    static d_2 wrap(Object continuation) {
        return new Adapter((Continuation<Object>) continuation);
    }

    /** A runtime continuation seen under this name. */
    final class Adapter implements d_2 {
        final Continuation<Object> delegate;

        Adapter(Continuation<Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        /** Resumes on the delegate's own dispatcher, as the runtime does with an intercepted continuation. */
        @Override
        public void resumeWith(Object result) {
            kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(delegate).resumeWith(result);
        }
    }
}
