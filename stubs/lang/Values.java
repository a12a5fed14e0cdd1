/* Stub: a renamed kotlin.jvm.internal.Intrinsics: areEqual. */
package lang;

import kotlin.jvm.internal.Intrinsics;

public final class Values {

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
