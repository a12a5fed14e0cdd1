/* Stub: a renamed kotlin.jvm.internal.Intrinsics: compare(int, int), areEqual. */
package lang;

import kotlin.jvm.internal.Intrinsics;

public final class Values {

    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
