/* Stub: a renamed kotlin.coroutines.CoroutineContext.plus. */
package R1;

import kotlin.coroutines.CoroutineContext;

public final class ScopeUtils {

    public static CoroutineContext plus(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }
}
