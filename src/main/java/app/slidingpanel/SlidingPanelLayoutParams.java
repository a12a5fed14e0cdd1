/*
 * Extends frame layout parameters with one per-child mark, false by default.
 */
package app.slidingpanel;

import android.widget.FrameLayout;

public final class SlidingPanelLayoutParams extends FrameLayout.LayoutParams {
    /** Only a child marked slideable can be dragged. */
    public boolean slideable;

    public SlidingPanelLayoutParams(int width, int height) {
        super(width, height);
    }
}
