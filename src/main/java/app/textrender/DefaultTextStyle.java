/*
 * An immutable holder for one text flag, fixed at construction.
 */
package app.textrender;

/** The platform part of a text style: whether font padding is included. */
public final class DefaultTextStyle {
    public final boolean includeFontPadding;

    public DefaultTextStyle(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }
}
