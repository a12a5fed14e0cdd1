/*
 * Stub: the shortened name of customview's ViewDragHelper as a sliding panel calls it: a = the drag
 * state (0 idle, 1 dragging), c = captureChildView, s = settleCapturedViewAt. A plain stand-in: it
 * settles at once, without an animation, and tells its callback as ViewDragHelper does.
 */
package androidx.customview.widget;

import android.view.View;

public final class i_2 {
    public int a;
    public final ViewDragHelper.Callback callback;
    public View captured;

    public i_2(ViewDragHelper.Callback callback) {
        this.callback = callback;
    }

    public void c(int pointerId, View child) {
        captured = child;
        callback.onViewCaptured(child, pointerId);
        setState(1);
    }

    public boolean s(int left, int top) {
        if (captured == null) {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        }
        int dx = left - captured.getLeft();
        int dy = top - captured.getTop();
        captured.offsetLeftAndRight(dx);
        captured.offsetTopAndBottom(dy);
        callback.onViewPositionChanged(captured, left, top, dx, dy);
        captured = null;
        setState(0);
        // Always false and idle at once; ViewDragHelper returns true and settles over frames while
        // the view has distance left.
        return false;
    }

    private void setState(int state) {
        if (a != state) {
            a = state;
            callback.onViewDragStateChanged(state);
        }
    }
}
