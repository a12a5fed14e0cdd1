/* Stub: a renamed kotlin.io.CloseableKt: closeFinally closes, keeping the first error. */
package io;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Closeables {

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
