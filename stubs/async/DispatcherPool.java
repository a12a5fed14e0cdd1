/* Stub: a renamed kotlinx.coroutines.Dispatchers; IO is Dispatchers.IO. */
package async;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class DispatcherPool {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
}
