/*
 * Layout wrapper that lets a Modifier take part in measuring and placing. measure records the
 * constraints, passes this node and the wrapped child to modifier.measure and stores the result.
 * placeAt places this node and then, unless placement is shallow, its children. Drawing delegates
 * to the wrapped node and can add a bounds outline with a shared paint. Alignment lines come from
 * the AlignmentCache when one exists, and NodeHelpers computes them otherwise.
 */
package app.layout;

import android.graphics.Paint;

import androidx.room.s_2;

import graphics.ColorConstants;
import graphics.DrawCanvas;
import graphics.PaintFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import layer.DrawLayer;
import layout.AlignmentLine;
import layout.Placeable;
import platform.OwnerView;
import ui.ModifierNode;

public final class ModifiedLayoutNode extends LayoutNodeWrapper {
    /**
     * Shared by every instance; it is set up once in the static block below with a 1-pixel stroke.
     */
    public static final s_2 BOUNDS_PAINT;
    public Modifier modifier;
    public AlignmentCache alignmentCache;

    static {
        s_2 paint = PaintFactory.create();
        paint.i(ColorConstants.boundsColor);
        ((Paint) paint.b).setStrokeWidth(1.0f);
        paint.n(1);
        BOUNDS_PAINT = paint;
    }

    public ModifiedLayoutNode(LayoutNodeContext context, Modifier modifier) {
        super(context);
        this.modifier = modifier;
        // The cache is built up front only under a lookahead root; otherwise it stays null until
        // ensureAlignmentCache.
        this.alignmentCache = context.lookaheadRoot != null ? new AlignmentCache(this) : null;
        // A node carrying the 0x200 kind bit is rejected
        if ((((ModifierNode) modifier).node.kindSet & 0x200) != 0) {
            throw new ClassCastException();
        }
    }

    @Override
    public final ModifierNode getMeasuredNode() {
        return ((ModifierNode) this.modifier).node;
    }

    @Override
    public final void drawWithBounds(DrawCanvas canvas, DrawLayer drawScope) {
        LayoutNodeWrapper wrapper = this.wrapped;
        // wrapped must be set before drawing; checkNotNull throws otherwise.
        Intrinsics.checkNotNull(wrapper);
        wrapper.draw(canvas, drawScope);
        // The outline is drawn after the child so it sits on top, and only when the owner view's
        // show-layout-bounds setting is on.
        if (((OwnerView) NodeHelpers.requireOwner(this.layoutNode)).getShowLayoutBounds()) {
            drawBounds(canvas, BOUNDS_PAINT);
        }
    }

    @Override
    public final void placeAt(long position, float zIndex, Function1 layerBlock) {
        placeSelf(position, zIndex, layerBlock);
        // Shallow placement positions this node only, skipping onPlaced and child placement.
        if (!this.shallowPlacing) {
            onPlaced();
            getMeasureResult().placeChildren();
            LayoutNodeWrapper wrapper = this.wrapped;
            Intrinsics.checkNotNull(wrapper);
        }
    }

    public final void setModifier(Modifier modifier) {
        // The kind-bit check runs only for a modifier that differs by equals; an equal modifier is
        // stored without it.
        if (!modifier.equals(this.modifier)) {
            if ((((ModifierNode) modifier).node.kindSet & 0x200) != 0) {
                throw new ClassCastException();
            }
        }
        this.modifier = modifier;
    }

    @Override
    public final int getAlignmentLine(AlignmentLine alignmentLine) {
        AlignmentLinesMap alignmentCache = this.alignmentCache;
        if (alignmentCache != null) {
            Integer num = (Integer) alignmentCache.alignmentLines.get(alignmentLine);
            // Integer.MIN_VALUE marks a line that is absent from the cache.
            return num != null ? num.intValue() : Integer.MIN_VALUE;
        }
        return NodeHelpers.calculateAlignmentLine(this, alignmentLine);
    }

    @Override
    public final Placeable measure(long constraints) {
        setMeasuredConstraints(constraints);
        Modifier modifier = this.modifier;
        LayoutNodeWrapper wrapper = this.wrapped;
        Intrinsics.checkNotNull(wrapper);
        // The modifier decides the measured size from this node, the wrapped child and the
        // constraints.
        setMeasureResult(modifier.measure(this, wrapper, constraints));
        onMeasured();
        return this;
    }

    @Override
    public final void ensureAlignmentCache() {
        if (this.alignmentCache == null) {
            // Safe to call repeatedly, since an existing cache is kept.
            this.alignmentCache = new AlignmentCache(this);
        }
    }

    @Override
    public final AlignmentLinesMap getAlignmentCache() {
        return this.alignmentCache;
    }
}
