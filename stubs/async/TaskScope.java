/* Stub: a renamed kotlinx.coroutines.CoroutineScope, wrapping the scope the library hands in. */
package async;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

public final class TaskScope implements CoroutineScope {
    public final CoroutineScope scope;

    public TaskScope(CoroutineScope scope) {
        this.scope = scope;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }
}
