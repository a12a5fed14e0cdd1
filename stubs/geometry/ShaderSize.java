/* Stub: a renamed Compose Size (packed width and height), boxed; isSameSize compares two packed sizes. */
package geometry;

public final class ShaderSize {
    public final long packedSize;

    public ShaderSize(long packedSize) {
        this.packedSize = packedSize;
    }

    public static boolean isSameSize(long first, long second) {
        return first == second;
    }
}
