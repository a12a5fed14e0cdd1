/* Stub: a renamed kotlin.ranges.RangesKt.coerceIn (clamp). */
package h2;

import kotlin.ranges.RangesKt;

public final class CacheHelper {
    public static int clamp(int value, int min, int max) {
        return RangesKt.coerceIn(value, min, max);
    }
}
