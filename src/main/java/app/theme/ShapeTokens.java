/*
 * Resolves a shape key to a shape from the current theme's shape set, deriving variants with some
 * corner radii set to zero. defaultShapes wraps ShapesProvider in a StaticLocal.
 */
package app.theme;

import graphics.PlainShape;
import graphics.SurfaceShape;
import shape.CornerRadius;
import shape.CornerShape;
import shape.FullShape;
import app.startup.StartupException;
import state.ComposeContext;
import state.StaticLocal;
import tokens.ShapeKey;

public abstract class ShapeTokens {
    public static final StaticLocal defaultShapes;

    static {
        defaultShapes = new StaticLocal(ShapesProvider.INSTANCE);
    }

    // Copies the shape with two of its corners set to a zero radius.
    public static final CornerShape withZeroRadius(CornerShape shape) {
        float zero = 0.0f;
        return CornerShape.copyWith(shape, null, new CornerRadius(zero), new CornerRadius(zero), 3);
    }

    // Keys are matched by their ordinal.
    public static final SurfaceShape getValue(ShapeKey key, ComposeContext composer, int flags) {
        // The shape set is read from the theme on every call, so a changed theme yields new
        // shapes.
        ShapeSet shapes = ThemeValues.INSTANCE.getShapes(composer, 6);
        switch (key.ordinal()) {
            case 0:
                return shapes.extraSmall;
            case 1:
                return withZeroRadius(shapes.extraSmall);
            case 2:
                return shapes.small;
            case 3:
                return withZeroRadius(shapes.small);
            case 4:
                // Ordinals 4 and 9 return fixed shapes that ignore the theme.
                return FullShape.INSTANCE;
            case 5:
                return shapes.medium;
            case 6: {
                CornerShape medium = shapes.medium;
                float zero = 0.0f;
                // Places the zero radii in different argument positions, and uses a different
                // mask, than withZeroRadius does.
                return CornerShape.copyWith(medium, new CornerRadius(zero), null, new CornerRadius(zero), 6);
            }
            case 7:
                return withZeroRadius(shapes.medium);
            case 8:
                return shapes.large;
            case 9:
                return PlainShape.INSTANCE;
            case 10:
                return shapes.extraLarge;
            default:
                // An ordinal outside 0 to 10 throws, so a new key needs a case here.
                throw new StartupException();
        }
    }
}
