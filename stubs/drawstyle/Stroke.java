/*
 * Stub: a renamed Compose Stroke draw style; cap (0 butt, 1 round, 2 square) and join (0 miter,
 * 1 round, 2 bevel) as Compose numbers them.
 */
package drawstyle;

public final class Stroke extends DrawStyle {
    public final float width;
    public final float miter;
    public final int cap;
    public final int join;

    public Stroke(float width, float miter, int cap, int join) {
        this.width = width;
        this.miter = miter;
        this.cap = cap;
        this.join = join;
    }
}
