/*
 * Stub: a renamed kotlin.jvm.internal.Intrinsics (null checks), name or expression first as the
 * callers pass it.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class NullChecks {

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkValueNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
