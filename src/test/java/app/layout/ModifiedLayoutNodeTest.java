/*
 * Robolectric tests of ModifiedLayoutNode wrapping a LayoutNodeWrapper: measuring through the
 * modifier, placement, bounds drawing and alignment-line lookup, plus refusal of one modifier kind
 * at construction. The nodes are wired by hand: an OwnerView with layout bounds switched on, and
 * the inner wrapper set into wrapped before measuring.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import graphics.DrawCanvas;
import layout.AlignmentLine;
import platform.OwnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifiedLayoutNodeTest {

    @Test
    public void measuresThroughModifierPlacesAndDrawsBounds() {
        LayoutNodeContext node = new LayoutNodeContext();
        node.owner = new OwnerView();
        node.owner.showLayoutBounds = true;
        LayoutNodeWrapper inner = new LayoutNodeWrapper(node);
        ModifiedLayoutNode wrapper = new ModifiedLayoutNode(node, new Modifier());
        wrapper.wrapped = inner;
        // measure returns the wrapper itself. The argument holds 120 in its upper 32 bits and 40
        // in its lower 32 bits, which show up as the wrapper's width and the inner node's height.
        assertSame(wrapper, wrapper.measure((120L << 32) | 40L));
        assertEquals(120, wrapper.width);
        assertEquals(40, inner.height);
        inner.position = 7L;
        // Placing the wrapper at 5 sets its position and moves the inner node back to 0 from its
        // earlier 7.
        wrapper.placeAt(5L, 1f, null);
        assertEquals(5L, wrapper.position);
        assertEquals(0L, inner.position);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        wrapper.drawWithBounds(new DrawCanvas(canvas), null);
        // With showLayoutBounds on, drawing records exactly one rectangle on the canvas.
        assertEquals(1, shadowOf(canvas).getRectPaintHistoryCount());
        AlignmentLine baseline = new AlignmentLine();
        // A line with no recorded value gives Integer.MIN_VALUE.
        assertEquals(Integer.MIN_VALUE, wrapper.getAlignmentLine(baseline));
        wrapper.getMeasureResult().alignmentLines.put(baseline, 30);
        // Once the measure result holds 30 for the line, the lookup returns 30.
        assertEquals(30, wrapper.getAlignmentLine(baseline));
    }

    @Test(expected = ClassCastException.class)
    public void approachNodesAreRefused() {
        Modifier modifier = new Modifier();
        // A modifier with kindSet 0x200 must make the constructor throw ClassCastException, as the
        // expected attribute requires.
        modifier.kindSet = 0x200;
        new ModifiedLayoutNode(new LayoutNodeContext(), modifier);
    }
}
