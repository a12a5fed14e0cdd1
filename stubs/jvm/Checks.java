/* Stub: a renamed kotlin.jvm.internal.Intrinsics: areEqual, checkNotNull. */
package jvm;

import kotlin.jvm.internal.Intrinsics;

public final class Checks {

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
