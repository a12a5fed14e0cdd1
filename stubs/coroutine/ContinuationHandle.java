/*
 * Stub: a renamed kotlin.coroutines.Continuation. A continuation that comes from the Kotlin runtime
 * is wrapped by of() where it crosses in, and resumed through its interceptor.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public interface ContinuationHandle extends Continuation<Object>, java.io.Serializable {

    static ContinuationHandle of(Object continuation) {
        return continuation instanceof ContinuationHandle ? (ContinuationHandle) continuation : wrap(continuation);
    }

    static ContinuationHandle wrap(Object continuation) {
        return new Adapter((Continuation<Object>) continuation);
    }

    /** A runtime continuation seen under this name. */
    final class Adapter implements ContinuationHandle {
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
