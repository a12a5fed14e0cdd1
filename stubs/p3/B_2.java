/*
 * Stub: the shortened name of kotlinx.coroutines' builders: a = CoroutineScope(context),
 * b = SupervisorJob(), p = launch(scope, context, start, block) with its defaults.
 */
package p3;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class B_2 {

    public static u3.e_2 a(CoroutineContext context) {
        return (u3.e_2) CoroutineScopeKt.CoroutineScope(context)::getCoroutineContext;
    }

    public static Job b() {
        return SupervisorKt.SupervisorJob(null);
    }

    /** block: a coroutine body, a Function2 of the scope and the continuation. */
    public static Job p(CoroutineScope scope, CoroutineContext context, Object block, int defaults) {
        return BuildersKt.launch(scope, context != null ? context : EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) block);
    }
}
