/*
 * Stub: a renamed Compose AndroidComposeView (the owner of a layout tree), as far as its layout
 * bounds switch and its measurer.
 */
package platform;

import measure.LayoutMeasurer;

public final class OwnerView {
    /**
     * False unless set here; Compose reads the system's show-layout-bounds setting.
     */
    public boolean showLayoutBounds;
    public final LayoutMeasurer measurer = new LayoutMeasurer();

    public boolean getShowLayoutBounds() {
        return showLayoutBounds;
    }

    public LayoutMeasurer getMeasurer() {
        return measurer;
    }
}
