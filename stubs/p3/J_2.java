/* Stub: the shortened name of kotlinx.coroutines.Dispatchers; b is Dispatchers.IO. */
package p3;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class J_2 {
    public static final CoroutineDispatcher b = Dispatchers.getIO();
}
