/*
 * Stub: a renamed Compose CornerBasedShape (a shape with four corner sizes). copyWith is its copy
 * with defaults, as compiled Kotlin calls it: the corners topStart, bottomEnd and bottomStart are
 * given, topEnd is always kept, and each set bit of mask (1 topStart, 2 topEnd, 4 bottomEnd,
 * 8 bottomStart) keeps that corner of the shape instead.
 */
package shape;

import graphics.SurfaceShape;

public final class CornerShape implements SurfaceShape {
    public final CornerRadius topStart;
    public final CornerRadius topEnd;
    public final CornerRadius bottomEnd;
    public final CornerRadius bottomStart;

    public CornerShape(CornerRadius topStart, CornerRadius topEnd, CornerRadius bottomEnd, CornerRadius bottomStart) {
        this.topStart = topStart;
        this.topEnd = topEnd;
        this.bottomEnd = bottomEnd;
        this.bottomStart = bottomStart;
    }

    public static CornerShape copyWith(CornerShape shape, CornerRadius topStart, CornerRadius bottomEnd, CornerRadius bottomStart, int mask) {
        return new CornerShape((mask & 1) != 0 ? shape.topStart : topStart, shape.topEnd,
                (mask & 4) != 0 ? shape.bottomEnd : bottomEnd, (mask & 8) != 0 ? shape.bottomStart : bottomStart);
    }
}
