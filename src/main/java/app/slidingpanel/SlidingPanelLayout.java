/*
 * A FrameLayout with one draggable child whose movement is driven by a drag helper built around
 * this layout. Listeners sit in a copy-on-write list, so they can be added or removed while being
 * notified. The layout can hide children that the panel fully covers. It can also shift the other
 * children sideways as the panel moves: zero at offset 1, up to parallaxBy at offset 0.
 */
package app.slidingpanel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.i_2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A layout whose slideable child is dragged sideways over the others by SlidingPanelDragCallback.
 * slideOffset 1 is closed.
 */
public class SlidingPanelLayout extends FrameLayout {
    public final i_2 dragHelper = new i_2(new SlidingPanelDragCallback(this));
    public final CopyOnWriteArrayList<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    public View slideableView;
    public int slideRange;
    public float slideOffset;
    public int parallaxBy;
    public boolean isLocked;
    public boolean isOpenFlag;
    /** 0 unlocked, 1 locked while open, 2 locked while closed, 3 locked. */
    public int lockMode;

    public SlidingPanelLayout(Context context) {
        super(context);
    }

    public int getLockMode() {
        return lockMode;
    }

    public boolean isOpen() {
        return isOpenFlag;
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    /** Hides the children that the panel covers entirely. */
    public void updateObscuredViews(View panel) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Only full containment on all four edges counts, so a partly covered child stays
            // visible; children hidden here are not made visible again by this method.
            if (child != panel && child.getLeft() >= panel.getLeft() && child.getRight() <= panel.getRight()
                    && child.getTop() >= panel.getTop() && child.getBottom() <= panel.getBottom()) {
                child.setVisibility(INVISIBLE);
            }
        }
    }

    /** Moves the other children by parallaxBy as the panel leaves its start. */
    public void applyParallax(float offset) {
        // Example: parallaxBy 30 at offset 0.5 gives -15 px left-to-right and +15 px
        // right-to-left; at offset 1 the shift is 0.
        float shift = (isLayoutRtl() ? 1 : -1) * parallaxBy * (1.0f - offset);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != slideableView) {
                child.setTranslationX(shift);
            }
        }
    }
}
