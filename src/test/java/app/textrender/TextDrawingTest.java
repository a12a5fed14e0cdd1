/*
 * Renders text through TextDrawing onto a native-graphics canvas and inspects the shared
 * StyledTextPaint afterwards. The first test paints two paragraphs with colour, alpha, shadow,
 * decoration and stroke, then checks the canvas translation and the paint state left behind. The
 * second checks how a brush sets a shader and alpha, how a NaN alpha is handled, and that
 * BrushSupplier passes its value into the owner's measurer.
 */
package app.textrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import drawstyle.Stroke;
import graphics.DrawScope;
import graphics.ShaderBrush;
import graphics.Shadow;
import graphics.SolidColor;

import layout.LayoutHolder;
import platform.OwnerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import paragraph.MultiParagraph;
import paragraph.Paragraph;
import paragraph.ParagraphEntry;
import textstyle.TextDecoration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextDrawingTest {

    @Test
    public void paragraphsArePaintedTopDownWithTheirStyle() {
        StyledTextPaint paint = new StyledTextPaint(0);
        Paragraph first = new Paragraph("放松", paint, 200);
        Paragraph second = new Paragraph("呼吸", paint, 200);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        // Colours are packed as longs with the ARGB int in the upper 32 bits, so Color.RED shifted
        // left by 32 is opaque red.
        long red = (long) Color.RED << 32;
        TextDrawing.paintParagraphs(new MultiParagraph(new ArrayList<>(List.of(new ParagraphEntry(first), new ParagraphEntry(second)))),
                new DrawScope(canvas), new SolidColor(red), 0.5f, new Shadow(red, 0L, 2f), new TextDecoration(3), new Stroke(3f, 4f, 1, 2));
        float[] values = new float[9];
        canvas.getMatrix().getValues(values);
        // Each paragraph is drawn after translating down by the one before it, and the translation
        // stays on the canvas, so the matrix ends at the sum of both heights.
        assertEquals(first.getHeight() + second.getHeight(), values[Matrix.MTRANS_Y], 0.01f);
        // Alpha 0.5 scales red's 255 down to 128 (255 × 0.5 = 127.5, rounded).
        assertEquals(Color.argb(128, 255, 0, 0), paint.getColor());
        assertTrue(paint.isUnderlineText() && paint.isStrikeThruText());
        assertEquals(Paint.Style.STROKE, paint.getStyle());
        assertEquals(Paint.Cap.ROUND, paint.getStrokeCap());
        // The shadow's third argument, 2, becomes the shadow layer's blur radius.
        assertEquals(2f, paint.getShadowLayerRadius(), 0f);
    }

    @Test
    public void brushSupplierMakesShadersAndSetsConstraints() {
        StyledTextPaint paint = new StyledTextPaint(0);
        ShaderBrush brush = new ShaderBrush(new int[] {Color.BLUE, Color.GREEN});
        // The size long holds width 100 in the upper 32 bits and height 20 in the lower; alpha 0.5
        // sets the paint's alpha to 128.
        paint.setBrush(brush, (100L << 32) | 20L, 0.5f);
        Shader shader = paint.getShader();
        assertNotNull(shader);
        assertEquals(128, paint.getAlpha());
        // A second call with the same brush and this other size value keeps the existing shader
        // object rather than building a new one.
        paint.setBrush(brush, 9205357640488583168L, 1f);
        assertSame(shader, paint.getShader());
        // A NaN alpha leaves the paint fully opaque at 255.
        TextDrawing.applyAlpha(paint, Float.NaN);
        assertEquals(255, paint.getAlpha());
        OwnerView owner = new OwnerView();
        // Invoking the supplier writes 42 through the layout holder into the owner's measurer
        // constraints.
        new BrushSupplier(1, 42L, new LayoutHolder(owner)).invoke();
        assertEquals(42L, owner.measurer.constraints);
    }
}
