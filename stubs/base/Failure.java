/* Stub: a renamed kotlin.Result.Failure, the failed value of runCatching (see outcome.Outcomes). */
package base;

public final class Failure {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }
}
