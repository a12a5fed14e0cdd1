/* Stub: renamed Compose Offset getters, x and y of a packed Offset (x in the high 32 bits). */
package geometry;

public final class OffsetUtils {

    public static float offsetX(long offset) {
        return Float.intBitsToFloat((int) (offset >> 32));
    }

    public static float offsetY(long offset) {
        return Float.intBitsToFloat((int) offset);
    }
}
