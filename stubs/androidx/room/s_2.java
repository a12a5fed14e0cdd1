/*
 * Stub: a shortened name for Compose's AndroidPaint (a Paint wrapper): b = the Android Paint,
 * e = its path effect, h = blend mode, i = colour (packed Compose colour), k = shader, l = stroke
 * cap, m = stroke join, n = painting style. Compose numbers its blend modes, caps, joins and styles
 * in the order of Android's enums.
 */
package androidx.room;

import android.graphics.BlendMode;
import android.graphics.Paint;
import android.graphics.Shader;

public final class s_2 {
    public final Paint b;
    public Object e;

    public s_2(Paint paint) {
        this.b = paint;
    }

    public void h(int blendMode) {
        // Uses the API 29 setBlendMode always; Compose falls back to a PorterDuff mode on older
        // devices.
        b.setBlendMode(BlendMode.values()[blendMode]);
    }

    public void i(long color) {
        b.setColor(graphics.ColorUtils.toArgb(color));
    }

    public void k(Shader shader) {
        b.setShader(shader);
    }

    public void l(int cap) {
        b.setStrokeCap(Paint.Cap.values()[cap]);
    }

    public void m(int join) {
        b.setStrokeJoin(Paint.Join.values()[join]);
    }

    public void n(int style) {
        b.setStyle(Paint.Style.values()[style]);
    }
}
