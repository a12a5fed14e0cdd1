/* Stub: a renamed kotlinx.coroutines.BuildersKt.withContext, taking a coroutine.SuspendBlock. */
package async;

import coroutine.ContinuationHandle;
import coroutine.SuspendBlock;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class ContextSwitch {

    public static Object withContext(CoroutineContext context, Object block, ContinuationHandle continuation) {
        return BuildersKt.withContext(context, SuspendBlock.body(block), continuation);
    }
}
