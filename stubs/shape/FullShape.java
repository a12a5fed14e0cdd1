/* Stub: a renamed Compose CircleShape, the shape fully rounded at every corner. */
package shape;

import graphics.SurfaceShape;

/**
 * Has no corners here; Compose's CircleShape is a RoundedCornerShape of 50 percent.
 */
public final class FullShape implements SurfaceShape {
    public static final FullShape INSTANCE = new FullShape();

    private FullShape() {
    }
}
