/* Stub: a renamed kotlinx.coroutines.Dispatchers; IO is Dispatchers.IO. */
package coroutines;

import kotlinx.coroutines.CoroutineDispatcher;

public final class Dispatchers {
    public static final CoroutineDispatcher IO = kotlinx.coroutines.Dispatchers.getIO();
}
