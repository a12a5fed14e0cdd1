/*
 * Drives dragging for SlidingPanelLayout, reading and updating the panel's slideableView,
 * slideRange, slideOffset, dragHelper and listeners as the drag helper reports capture, movement,
 * release and rest. Movement is clamped to a horizontal band slideRange wide, starting at the
 * start-side padding plus margin and mirrored for right-to-left layouts. Each position change
 * becomes a slideOffset, which goes to parallax and the listeners. Once the drag comes to rest,
 * that offset decides whether listeners hear opened or closed.
 */
package app.slidingpanel;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SlidingPanelDragCallback extends androidx.customview.widget.ViewDragHelper.Callback {

    public final SlidingPanelLayout panel;

    public SlidingPanelDragCallback(SlidingPanelLayout panel) {
        this.panel = panel;
    }

    /**
     * Swipes are refused when the panel is locked or the lock mode is 3; lock mode 1 refuses them
     * only while open, and lock mode 2 only while closed.
     */
    public final boolean isSwipeAllowed() {
        return !panel.isLocked &&
               panel.getLockMode() != 3 &&
               (!panel.isOpen() || panel.getLockMode() != 1) &&
               (panel.isOpen() || panel.getLockMode() != 2);
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        // Left-to-right example: padding 10, margin 6 and slideRange 300 give the band 16 to 316,
        // so a requested left of 400 clamps to 316 and 5 clamps to 16; the RTL branch measures the
        // same band from the right edge.
        SlidingPanelLayoutParams llp = (SlidingPanelLayoutParams) panel.slideableView.getLayoutParams();
        
        if (panel.isLayoutRtl()) {
            int startBound = panel.getWidth() - (panel.getPaddingRight() + llp.rightMargin + panel.slideableView.getWidth());
            int endBound = startBound - panel.slideRange;
            return Math.max(Math.min(left, startBound), endBound);
        } else {
            int startBound = panel.getPaddingLeft() + llp.leftMargin;
            int endBound = startBound + panel.slideRange;
            return Math.min(Math.max(left, startBound), endBound);
        }
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(View child) {
        return panel.slideRange;
    }

    @Override
    public final void onEdgeDragStarted(int edgeFlags, int pointerId) {
        if (!isSwipeAllowed()) {
            return;
        }

        panel.dragHelper.c(pointerId, panel.slideableView);
    }

    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        if (!isSwipeAllowed()) {
            return;
        }

        panel.dragHelper.c(pointerId, panel.slideableView);
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        // Any INVISIBLE child is made VISIBLE once a view is captured, so all children can be seen
        // during the drag; GONE children stay gone.
        int childCount = panel.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View currentView = panel.getChildAt(i);
            if (currentView.getVisibility() == View.INVISIBLE) {
                currentView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        CopyOnWriteArrayList<PanelSlideListener> listeners = panel.panelSlideListeners;
        
        // Only acts once the drag helper has come to rest
        if (panel.dragHelper.a == 0) {
            // An offset of exactly 1.0 at rest reports closed and runs updateObscuredViews; any
            // other resting offset reports opened, and isOpenFlag records which.
            if (panel.slideOffset == 1.0f) {
                panel.updateObscuredViews(panel.slideableView);
                Iterator<PanelSlideListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    PanelSlideListener l = iter.next();
                    l.onPanelClosed(panel.slideableView);
                }
                panel.sendAccessibilityEvent(32);
                panel.isOpenFlag = false;
            } else {
                Iterator<PanelSlideListener> iter = listeners.iterator();
                while (iter.hasNext()) {
                    PanelSlideListener l = iter.next();
                    l.onPanelOpened(panel.slideableView);
                }
                panel.sendAccessibilityEvent(32);
                panel.isOpenFlag = true;
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (panel.slideableView == null) {
            panel.slideOffset = 0.0f;
        } else {
            boolean rtl = panel.isLayoutRtl();
            SlidingPanelLayoutParams lp = (SlidingPanelLayoutParams) panel.slideableView.getLayoutParams();
            int childWidth = panel.slideableView.getWidth();
            
            int effectiveLeft = left;
            // In RTL the left edge is converted to a distance from the right edge, so one formula
            // serves both directions.
            if (rtl) effectiveLeft = panel.getWidth() - left - childWidth;
            
            int padding = (rtl ? panel.getPaddingRight() : panel.getPaddingLeft()) + (rtl ? lp.rightMargin : lp.leftMargin);
            
            // Example: padding 0, margin 16, slideRange 400 and left 216 give (216 - 16) / 400 =
            // 0.5. With slideRange 0, the float division gives NaN or an infinity instead of
            // throwing.
            panel.slideOffset = (float) (effectiveLeft - padding) / panel.slideRange;
            
            if (panel.parallaxBy != 0) {
                panel.applyParallax(panel.slideOffset);
            }
            
            Iterator<PanelSlideListener> iter = panel.panelSlideListeners.iterator();
            while (iter.hasNext()) {
                PanelSlideListener l = iter.next();
                l.onPanelSlide(panel.slideableView, panel.slideOffset);
            }
        }
        
        panel.invalidate();
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        ViewGroup.LayoutParams rawLp = releasedChild.getLayoutParams();
        SlidingPanelLayoutParams lp = (SlidingPanelLayoutParams) rawLp;

        int left;
        if (panel.isLayoutRtl()) {
            // The settle target is either the start of the band or its far end, slideRange away; a
            // fling toward the far end, or no fling with the offset above 0.5, picks the far end.
            // RTL example: width 1080, child 800, no padding or margin, slideRange 280 and xvel
            // -200 give left = 1080 - 280 - 800 = 0.
            int startToLeft = panel.getPaddingRight() + lp.rightMargin;
            if (xvel < 0.0f || (xvel == 0.0f && panel.slideOffset > 0.5f)) {
                startToLeft += panel.slideRange;
            }
            int childWidth = panel.slideableView.getWidth();
            left = panel.getWidth() - startToLeft - childWidth;
        } else {
            int startToRight = panel.getPaddingLeft() + lp.leftMargin;
            if (xvel > 0.0f || (xvel == 0.0f && panel.slideOffset > 0.5f)) {
                startToRight += panel.slideRange;
            }
            left = startToRight;
        }

        panel.dragHelper.s(left, releasedChild.getTop());
        panel.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        if (!isSwipeAllowed()) {
            return false;
        }
        
        // Only children whose layout params mark them slideable can be captured.
        SlidingPanelLayoutParams lp = (SlidingPanelLayoutParams) child.getLayoutParams();
        return lp.slideable;
    }
}
