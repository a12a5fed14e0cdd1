/*
 * Stub: the shortened name of kotlin.jvm.internal.Intrinsics: a = areEqual, c = checkNotNull,
 * e = checkNotNullExpressionValue, f = checkNotNullParameter (name first, as the callers pass it).
 */
package g3;

import kotlin.jvm.internal.Intrinsics;

public final class j {

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
