/*
 * Base layer in a chain of layout wrappers: measure records the constraints and a measure result,
 * place records the position and z-index, and draw does nothing. Subclasses override these steps,
 * while the base getMeasuredNode, the alignment-cache methods and the onMeasured and onPlaced
 * hooks do nothing or return null. Alignment lines are answered from the current measure result,
 * so they are available only after measuring.
 */
package app.layout;

import androidx.room.s_2;

import graphics.DrawCanvas;
import kotlin.jvm.functions.Function1;
import layer.DrawLayer;
import layout.AlignmentLine;
import layout.Placeable;
import ui.ModifierNode;

import java.util.HashMap;

/**
 * One layer of a layout node, wrapping the next one. The innermost layer takes the size its
 * constraints give (packed as width << 32 | height) and draws nothing itself.
 */
public class LayoutNodeWrapper extends Placeable {
    public final LayoutNodeContext layoutNode;
    public LayoutNodeWrapper wrapped;
    public boolean shallowPlacing;
    public long measuredConstraints;
    public long position;
    public float zIndex;
    private MeasureResult measureResult;

    public LayoutNodeWrapper(LayoutNodeContext layoutNode) {
        this.layoutNode = layoutNode;
    }

    public ModifierNode getMeasuredNode() {
        return null;
    }

    public Placeable measure(long constraints) {
        setMeasuredConstraints(constraints);
        // The high 32 bits give the width and the low 32 bits the height, so constraints (300L <<
        // 32) | 200 yield 300 by 200. No child is set, so placing this result places nothing.
        setMeasureResult(new MeasureResult((int) (constraints >> 32), (int) constraints, null));
        return this;
    }

    public void setMeasuredConstraints(long constraints) {
        this.measuredConstraints = constraints;
    }

    public MeasureResult getMeasureResult() {
        if (measureResult == null) {
            // Reading before any measure fails, which also makes getAlignmentLine throw on an
            // unmeasured layer.
            throw new IllegalStateException("Asking for measurement result of unmeasured layout modifier");
        }
        return measureResult;
    }

    public void setMeasureResult(MeasureResult result) {
        this.measureResult = result;
        // The Placeable's width and height are copied here, so they always match the last result
        // set.
        this.width = result.width;
        this.height = result.height;
    }

    public void onMeasured() {
    }

    @Override
    public void placeAt(long position, float zIndex, Function1 layerBlock) {
        placeSelf(position, zIndex, layerBlock);
    }

    public void placeSelf(long position, float zIndex, Function1 layerBlock) {
        // The layer block is ignored; only the position and z-index are recorded.
        this.position = position;
        this.zIndex = zIndex;
    }

    public void onPlaced() {
    }

    public void draw(DrawCanvas canvas, DrawLayer layer) {
        drawWithBounds(canvas, layer);
    }

    public void drawWithBounds(DrawCanvas canvas, DrawLayer layer) {
    }

    /** Outlines this layer's bounds, half a pixel inside them. */
    public void drawBounds(DrawCanvas canvas, s_2 paint) {
        // For example, a width of 100 gives an x range from 0.5 to 99.5.
        canvas.drawRect(0.5f, 0.5f, width - 0.5f, height - 0.5f, paint);
    }

    public int getAlignmentLine(AlignmentLine alignmentLine) {
        return NodeHelpers.calculateAlignmentLine(this, alignmentLine);
    }

    public void ensureAlignmentCache() {
    }

    public AlignmentLinesMap getAlignmentCache() {
        return null;
    }

    /** What measuring gives: a size, the alignment lines, and the child placed at the origin. */
    public static final class MeasureResult {
        public final int width;
        public final int height;
        public final HashMap alignmentLines = new HashMap();
        public final Placeable child;

        public MeasureResult(int width, int height, Placeable child) {
            this.width = width;
            this.height = height;
            this.child = child;
        }

        public void placeChildren() {
            if (child != null) {
                child.placeAt(0L, 0f, null);
            }
        }
    }
}
