/*
 * Gives a composition the theme shapes by reading the ShapeTokens.defaultShapes entry from the
 * composer and casting it to ShapeSet.
 */
package app.theme;

import state.ComposeContext;

/** The theme's values as a composition reads them. */
public final class ThemeValues {
    public static final ThemeValues INSTANCE = new ThemeValues();

    public ShapeSet getShapes(ComposeContext composer, int flags) {
        return (ShapeSet) composer.read(ShapeTokens.defaultShapes);
    }
}
