/*
 * Stub: a renamed kotlin.coroutines.Continuation (see X2.d_2, the same thing under its shortened
 * name). A continuation that comes from the Kotlin runtime is wrapped by of() where it crosses in.
 */
package coroutine;

public interface ContinuationHandle extends X2.d_2 {

    static ContinuationHandle of(Object continuation) {
        return continuation instanceof ContinuationHandle ? (ContinuationHandle) continuation : X2.d_2.wrap(continuation);
    }
}
