/*
 * Static checks for layout nodes: one demands an attached owner, and the other reads an alignment
 * line from a wrapper's measure result.
 */
package app.layout;

import layout.AlignmentLine;
import platform.OwnerView;

public final class NodeHelpers {

    public static OwnerView requireOwner(LayoutNodeContext node) {
        if (node.owner == null) {
            throw new IllegalStateException("LayoutNode should be attached to an owner");
        }
        return node.owner;
    }

    /** The line's position as the wrapper's measure result reports it, else Integer.MIN_VALUE. */
    public static int calculateAlignmentLine(LayoutNodeWrapper wrapper, AlignmentLine line) {
        Integer position = (Integer) wrapper.getMeasureResult().alignmentLines.get(line);
        // Integer.MIN_VALUE marks a line that the result does not report.
        return position != null ? position : Integer.MIN_VALUE;
    }
}
