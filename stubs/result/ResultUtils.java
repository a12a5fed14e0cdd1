/* Stub: a renamed kotlin.ResultKt: throwOnFailure rethrows a failed coroutine result. */
package result;

public final class ResultUtils {

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
