/*
 * Zero-argument function object whose kind picks what happens on invoke. Kind 0 builds a shader
 * from a ShaderBrush for the stored size, and StyledTextPaint uses it as its lazy shader. Any
 * other kind passes the size as constraints to a layout measurer and returns Unit.
 */
package app.textrender;

import graphics.Brush;
import graphics.ShaderBrush;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import measure.LayoutMeasurer;

import layout.LayoutHolder;

public final class BrushSupplier extends Lambda<Object> implements Function0<Object> {

    public final int kind;
    public final Object source;
    public final long size;

    public BrushSupplier(int kind, long size, Object source) {
        super(0);
        this.kind = kind;
        this.source = source;
        this.size = size;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Builds the shader for the captured size
                return ((ShaderBrush) (Brush) this.source).createShader(this.size);
                
            default:
                LayoutMeasurer measurer = ((LayoutHolder) this.source).getOwner().getMeasurer();
                // A null measurer throws here, before setConstraints is reached.
                Intrinsics.checkNotNull(measurer);
                measurer.setConstraints(this.size);
                return Unit.INSTANCE;
        }
    }
}
