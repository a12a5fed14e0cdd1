/*
 * Stub: a renamed Material 3 shape-key token enum, in the order the theme's shapes are looked up by
 * (a plain stand-in: Material 3 for Compose is not among the served libraries).
 */
package tokens;

public enum ShapeKey {
    ExtraSmall, ExtraSmallTop, Small, SmallTop, Full, Medium, MediumEnd, MediumTop, Large, None, ExtraLarge
}
