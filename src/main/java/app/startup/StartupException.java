/*
 * An unchecked exception, so start-up code can throw it without declaring it; the cause form wraps
 * the underlying failure.
 */
package app.startup;

/** Thrown when start-up components or theme values cannot be created. */
public final class StartupException extends RuntimeException {

    public StartupException() {
    }

    public StartupException(Throwable cause) {
        super(cause);
    }
}
