/* Stub: a renamed kotlin.ResultKt.createFailure: the failed result of runCatching, as a base.Failure. */
package outcome;

import base.Failure;

public final class Outcomes {

    public static Object failureOf(Throwable exception) {
        return new Failure(exception);
    }
}
