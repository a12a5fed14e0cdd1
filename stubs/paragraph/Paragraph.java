/*
 * Stub: a renamed Compose Paragraph: one laid-out paragraph of text that paints itself with the
 * given brush, shadow, decoration and draw style.
 */
package paragraph;

import android.text.StaticLayout;

import app.textrender.StyledTextPaint;
import drawstyle.DrawStyle;
import graphics.Brush;
import graphics.DrawScope;
import graphics.Shadow;
import textstyle.TextDecoration;

public final class Paragraph {
    public final StyledTextPaint textPaint;
    public final StaticLayout layout;

    public Paragraph(CharSequence text, StyledTextPaint textPaint, int width) {
        this.textPaint = textPaint;
        // Built with StaticLayout's defaults; Compose also applies the style's alignment, max
        // lines, ellipsis and line spacing.
        this.layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).build();
    }

    public float getHeight() {
        return layout.getHeight();
    }

    public void paint(DrawScope scope, Brush brush, float alpha, Shadow shadow, TextDecoration decoration, DrawStyle drawStyle) {
        long size = ((long) Float.floatToRawIntBits(layout.getWidth()) << 32) | (Float.floatToRawIntBits(getHeight()) & 0xFFFFFFFFL);
        textPaint.setBrush(brush, size, alpha);
        textPaint.setShadow(shadow);
        textPaint.setTextDecoration(decoration);
        textPaint.setDrawStyle(drawStyle);
        layout.draw(scope.canvas);
    }
}
