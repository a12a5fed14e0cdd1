/*
 * Pass-through layout step: it measures the content with the constraints unchanged, reports its
 * size, and keeps the placeable as the child that placeChildren puts at the origin.
 */
package app.layout;

import layout.Placeable;
import ui.ModifierNode;

/** A layout modifier. This one measures the wrapped content as it is and takes its size. */
public class Modifier extends ModifierNode {

    public LayoutNodeWrapper.MeasureResult measure(LayoutNodeWrapper scope, LayoutNodeWrapper measurable, long constraints) {
        Placeable placeable = measurable.measure(constraints);
        return new LayoutNodeWrapper.MeasureResult(placeable.width, placeable.height, placeable);
    }
}
