/* Stub: a renamed Compose Shadow: a packed colour, a packed offset and a blur radius. */
package graphics;

public final class Shadow {
    /**
     * Colour 0 here; Compose's Shadow.None is black, with zero offset and blur.
     */
    public static final Shadow NONE = new Shadow(0L, 0L, 0f);
    public final long color;
    public final long offset;
    public final float radius;

    public Shadow(long color, long offset, float radius) {
        this.color = color;
        this.offset = offset;
        this.radius = radius;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Shadow)) {
            return false;
        }
        Shadow shadow = (Shadow) other;
        return shadow.color == color && shadow.offset == offset && shadow.radius == radius;
    }

    @Override
    public int hashCode() {
        return (Long.hashCode(color) * 31 + Long.hashCode(offset)) * 31 + Float.hashCode(radius);
    }
}
