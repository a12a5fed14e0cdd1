/*
 * An immutable set of five corner shapes, ordered from extraSmall to extraLarge and fixed at
 * construction. ShapesProvider fills it with radii of 4, 8, 12, 16 and 28 dp, and a composition
 * reads it through ThemeValues.
 */
package app.theme;

import shape.CornerShape;

/** The theme's shapes, from the smallest corners to the largest. */
public final class ShapeSet {
    public final CornerShape extraSmall;
    public final CornerShape small;
    public final CornerShape medium;
    public final CornerShape large;
    public final CornerShape extraLarge;

    public ShapeSet(CornerShape extraSmall, CornerShape small, CornerShape medium, CornerShape large, CornerShape extraLarge) {
        this.extraSmall = extraSmall;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
    }
}
