/* Stub: a renamed Compose DrawScope, over the Android canvas it draws on. */
package graphics;

import android.graphics.Canvas;

public final class DrawScope {
    public final Canvas canvas;

    public DrawScope(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Stays applied; Compose's translate undoes it after its block.
     */
    public void translate(float left, float top) {
        canvas.translate(left, top);
    }
}
