/*
 * Text paint that remembers the last brush, blend mode, draw style, shadow and decoration it
 * applied, so each setter returns early when given the value already in place. Shader brushes get
 * a lazily built shader, cached per brush and size, and solid colours clear that cache. The native
 * paint wrapper is created on first use and reused afterwards.
 */
package app.textrender;

import kotlin.Lazy;
import kotlin.LazyKt;

import support.LinkSpanHelper;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

import androidx.room.s_2;

import geometry.OffsetUtils;
import geometry.ShaderSize;

import graphics.Brush;
import graphics.ColorUtils;
import graphics.Shadow;
import graphics.ShaderBrush;
import graphics.SolidColor;

import drawstyle.DrawStyle;
import drawstyle.Fill;
import drawstyle.Stroke;

import kotlin.jvm.internal.Intrinsics;

import textstyle.TextDecoration;

public final class StyledTextPaint extends TextPaint {
    public s_2 nativePaint;
    public int blendMode;
    public Brush brush;
    public ShaderSize shaderSize;
    public Lazy shaderState;
    public DrawStyle drawStyle;
    public Shadow shadow;
    public TextDecoration textDecoration;

    public final s_2 getNativePaint() {
        s_2 paint = this.nativePaint;
        if (paint != null) return paint;
        s_2 created = new s_2(this);
        this.nativePaint = created;
        return created;
    }

    /**
     * blendMode starts at 0, so a first request for mode 0 is skipped as already applied.
     */
    public final void setBlendMode(int nativeBlendMode) {
        if (nativeBlendMode == this.blendMode) return;
        getNativePaint().h(nativeBlendMode);
        this.blendMode = nativeBlendMode;
    }

    public final void setBrush(Brush brush, long size, float alpha) {
        if (brush == null) {
            this.brush = null;
            this.shaderSize = null;
            this.shaderState = null;
            setShader(null);
            return;
        }
        // For a solid colour, alpha is folded into the colour before applyColor; brush types other
        // than SolidColor and ShaderBrush change nothing.
        if (brush instanceof SolidColor) {
            applyColor(LinkSpanHelper.withAlpha(((SolidColor) brush).value, alpha));
        } else if (brush instanceof ShaderBrush) {
            ShaderSize current = this.shaderSize;
            // The current == null test comes before isSameSize, so a missing cached size never
            // reaches current.packedSize; the shader is rebuilt only when the brush or size
            // changes.
            if (!Intrinsics.areEqual(this.brush, brush) || (current == null && true) || !ShaderSize.isSameSize(current.packedSize, size)) {
                // This packed value marks an unspecified size
                boolean validSize = size != 9205357640488583168L;
                // With an unspecified size the cache is left as it was, and any previous lazy
                // shader is still applied below.
                if (validSize) {
                    this.brush = brush;
                    this.shaderSize = new ShaderSize(size);
                    BrushSupplier supplier = new BrushSupplier(0, size, brush);
                    this.shaderState = LazyKt.lazy(supplier);
                }
            }
            s_2 paint = getNativePaint();
            Lazy lazy = this.shaderState;
            // Reading the lazy value builds the shader on first use; later calls with the same
            // brush and size reuse that Shader object.
            paint.k(lazy != null ? (Shader) lazy.getValue() : null);
            TextDrawing.applyAlpha((TextPaint) this, alpha);
        }
    }

    public final void applyColor(long color) {
        if (color == 16) return;
        setColor(ColorUtils.toArgb(color));
        // Dropping the cached brush means a later ShaderBrush call always sees a changed brush and
        // rebuilds its shader.
        this.shaderState = null;
        this.brush = null;
        this.shaderSize = null;
        setShader(null);
    }

    public final void setDrawStyle(DrawStyle style) {
        if (style == null || Intrinsics.areEqual(this.drawStyle, style)) return;
        this.drawStyle = style;
        // Styles other than Fill.DEFAULT and Stroke are only recorded in drawStyle.
        if (style.equals(Fill.DEFAULT)) {
            setStyle(Paint.Style.FILL);
            return;
        }
        if (style instanceof Stroke) {
            s_2 paint = getNativePaint();
            paint.n(1);
            ((Paint) paint.b).setStrokeWidth(((Stroke)style).width);
            ((Paint) paint.b).setStrokeMiter(((Stroke)style).miter);
            paint.m(((Stroke)style).join);
            paint.l(((Stroke)style).cap);
            ((Paint) paint.b).setPathEffect(null);
            paint.e = null;
        }
    }

    public final void setShadow(Shadow shadow2) {
        if (shadow2 == null || Intrinsics.areEqual(this.shadow, shadow2)) return;
        this.shadow = shadow2;
        if (shadow2.equals(Shadow.NONE)) {
            clearShadowLayer();
            return;
        }
        Shadow s = this.shadow;
        float radius = s.radius;
        // Paint.setShadowLayer removes the shadow when the radius is 0, so the smallest positive
        // float is used to keep a sharp shadow instead.
        if (radius == 0f) radius = Float.MIN_VALUE;
        setShadowLayer(radius, OffsetUtils.offsetX(s.offset), OffsetUtils.offsetY(this.shadow.offset), ColorUtils.toArgb(this.shadow.color));
    }

    public final void setTextDecoration(TextDecoration deco) {
        if (deco == null || Intrinsics.areEqual(this.textDecoration, deco)) return;
        this.textDecoration = deco;
        int mask = deco.mask;
        // Bit 1 of the mask means underline and bit 2 strikethrough; a mask of 3 turns both on,
        // and a mask of 2 turns on only strikethrough.
        setUnderlineText((mask | 1) == mask);
        int currentMask = this.textDecoration.mask;
        setStrikeThruText((currentMask | 2) == currentMask);
    }

    public StyledTextPaint(int flags) {
        super(flags);
    }
}
