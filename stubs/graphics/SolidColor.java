/* Stub: a renamed Compose SolidColor brush; value is a packed Compose colour. */
package graphics;

public final class SolidColor extends Brush {
    public final long value;

    public SolidColor(long value) {
        this.value = value;
    }
}
