/*
 * Builds a fresh ShapeSet on every invoke from five shapes with equal corners, through the single
 * shared INSTANCE.
 */
package app.theme;

import shape.CornerRadius;
import shape.CornerShape;

import kotlin.jvm.functions.Function0;

/** Makes the default shapes: corners of 4, 8, 12, 16 and 28 dp. */
public final class ShapesProvider implements Function0<Object> {
    public static final ShapesProvider INSTANCE = new ShapesProvider();

    @Override
    public Object invoke() {
        return new ShapeSet(rounded(4f), rounded(8f), rounded(12f), rounded(16f), rounded(28f));
    }

    private static CornerShape rounded(float dp) {
        CornerRadius radius = new CornerRadius(dp);
        // One radius object serves all four corners, so each shape is rounded evenly.
        return new CornerShape(radius, radius, radius, radius);
    }
}
