/*
 * Stub: a renamed kotlinx.coroutines.BuildersKt.withContext, taking a coroutine.SuspendBlock. The
 * caller's continuation is handed on as it is, so the caller resumes on its own dispatcher.
 */
package async;

import coroutine.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class ContextSwitch {

    public static Object withContext(CoroutineContext context, Object block, Continuation<?> continuation) {
        return BuildersKt.withContext(context, SuspendBlock.body(block), continuation);
    }
}
