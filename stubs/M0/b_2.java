/* Stub: the shortened name of Compose's Density: pixels per dp and the font scale. */
package M0;

public final class b_2 {
    public final float density;
    public final float fontScale;

    public b_2(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }
}
