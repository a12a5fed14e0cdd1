/*
 * Stub: renamed kotlin-stdlib helpers: lazyOf = kotlin.LazyKt.lazy (synchronized), closeFinally =
 * kotlin.io.CloseableKt.closeFinally (close, keeping the first error).
 */
package support;

import java.io.Closeable;

import base.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

public final class StdlibHelpers {

    public static Lazy lazyOf(Function0<?> initializer) {
        return new Lazy(LazyKt.lazy(initializer));
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
