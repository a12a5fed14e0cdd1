/*
 * paintParagraphs draws each paragraph of a MultiParagraph in list order onto one DrawScope.
 * applyAlpha turns a 0-to-1 alpha into the 0-to-255 value a TextPaint takes, and StyledTextPaint
 * calls it after applying a shader brush.
 */
package app.textrender;

import paragraph.MultiParagraph;
import paragraph.ParagraphEntry;

import textstyle.TextDecoration;

import android.text.TextPaint;

import graphics.Brush;
import graphics.DrawScope;
import graphics.Shadow;

import drawstyle.DrawStyle;

import java.util.ArrayList;

public abstract class TextDrawing {

    public static final DefaultTextStyle emptyStyle = new DefaultTextStyle(false);

    public static final void paintParagraphs(MultiParagraph multiParagraph, 
                                             DrawScope scope, 
                                             Brush brush, 
                                             float alpha, 
                                             Shadow shadow, 
                                             TextDecoration decoration, 
                                             DrawStyle drawStyle) {
        
        // Translations accumulate and are not undone here, so after the loop the scope stays
        // shifted down by the total height of all paragraphs.
        ArrayList infos = multiParagraph.paragraphInfos;
        int size = infos.size();
        
        for (int i = 0; i < size; i++) {
            Object currentObj = infos.get(i);
            ParagraphEntry item = (ParagraphEntry) currentObj;
            
            item.paragraph.paint(scope, brush, alpha, shadow, decoration, drawStyle);

            float heightToMove = item.paragraph.getHeight();
            
            // Move down so the next paragraph is drawn below this one
            scope.translate(0.0f, heightToMove);
        }
    }

    public static final void applyAlpha(TextPaint paint, float a) {
        // NaN leaves the paint's alpha unchanged; other values are clamped to 0..1 and scaled, so
        // 0.5 gives round(127.5) = 128 and 1.7 gives 255.
        if (Float.isNaN(a)) return;
        
        float coerced = a < 0.0f ? 0.0f : a;
        float safeAlpha = coerced > 1.0f ? 1.0f : coerced;
        
        int alpha255 = Math.round(255f * safeAlpha);
        paint.setAlpha(alpha255);
    }
}
