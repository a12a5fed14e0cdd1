/* Stub: a renamed Compose Canvas, over the Android canvas it draws on. */
package graphics;

import android.graphics.Canvas;

import androidx.room.s_2;

public final class DrawCanvas {
    public final Canvas canvas;

    public DrawCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public void drawRect(float left, float top, float right, float bottom, s_2 paint) {
        canvas.drawRect(left, top, right, bottom, paint.b);
    }
}
