/* Stub: a renamed Compose RectangleShape, the shape without rounded corners. */
package graphics;

public final class PlainShape implements SurfaceShape {
    public static final PlainShape INSTANCE = new PlainShape();

    private PlainShape() {
    }
}
