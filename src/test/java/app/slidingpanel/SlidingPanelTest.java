/*
 * Exercises SlidingPanelLayout's drag callback and its saved-state creator under Robolectric. The
 * first test lays out a 400-pixel-wide panel with a behind view and a slideable view, sets the
 * slide range by hand, then captures, clamps and releases the slideable view through the callback
 * while recording listener events in order. The second writes parcels by hand and reads them back
 * through PanelStateCreator, whose constructor number selects which saved-state kind it builds.
 */
package app.slidingpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.customview.view.AbsSavedState;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingPanelTest {

    @Test
    public void releasedPanelSettlesPastHalfwayAndReportsClosed() {
        SlidingPanelLayout panel = new SlidingPanelLayout(RuntimeEnvironment.getApplication());
        View behind = new View(panel.getContext());
        View slideable = new View(panel.getContext());
        SlidingPanelLayoutParams params = new SlidingPanelLayoutParams(100, 100);
        params.slideable = true;
        panel.addView(behind, new SlidingPanelLayoutParams(100, 100));
        panel.addView(slideable, params);
        panel.layout(0, 0, 400, 100);
        // Set directly so the callback works with a known 300-pixel range, whatever layout
        // measured.
        panel.slideableView = slideable;
        panel.slideRange = 300;
        List<String> events = new ArrayList<>();
        panel.panelSlideListeners.add(new PanelSlideListener() {
            public void onPanelSlide(View view, float offset) {
                events.add("slide " + offset);
            }

            public void onPanelOpened(View view) {
                events.add("opened");
            }

            public void onPanelClosed(View view) {
                events.add("closed");
            }
        });
        SlidingPanelDragCallback callback = (SlidingPanelDragCallback) panel.dragHelper.callback;
        assertTrue(callback.tryCaptureView(slideable, 0));
        // A drag to 500 is clamped to the end of the 300-pixel range.
        assertEquals(300, callback.clampViewPositionHorizontal(slideable, 500, 0));
        panel.dragHelper.c(0, slideable);
        // With the offset at 0.6, past halfway, and no fling velocity, release settles the view at
        // the far end, offset 1.0, which the listener sees as a slide followed by closed, not
        // opened.
        panel.slideOffset = 0.6f;
        callback.onViewReleased(slideable, 0f, 0f);
        assertEquals(300, slideable.getLeft());
        assertEquals(List.of("slide 1.0", "closed"), events);
        assertFalse(panel.isOpenFlag);
        // With lock mode 3, the same capture that succeeded above is refused.
        panel.lockMode = 3;
        assertFalse(callback.tryCaptureView(slideable, 0));
    }

    @Test
    public void creatorReadsEachSavedStateKind() {
        // Parcel layout read by kind 0: a super-state parcelable, null here, then an int, where 1
        // reads back as open.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(null, 0);
        parcel.writeInt(1);
        parcel.setDataPosition(0);
        assertTrue(((PanelSavedState) new PanelStateCreator(0).createFromParcel(parcel)).isOpen);
        assertEquals(PanelSavedState.class, new PanelStateCreator(0).newArray(1).getClass().getComponentType());
        parcel.setDataPosition(0);
        // Kind 6 takes a class loader; a null super state yields the shared EMPTY_STATE, while a
        // real Bundle as super state makes it throw IllegalStateException.
        assertSame(AbsSavedState.EMPTY_STATE, new PanelStateCreator(6).createFromParcel(parcel, null));
        Parcel withSuperState = Parcel.obtain();
        withSuperState.writeParcelable(new Bundle(), 0);
        withSuperState.setDataPosition(0);
        try {
            new PanelStateCreator(6).createFromParcel(withSuperState);
            // Reaching this line means nothing was thrown, which fails the test.
            assertTrue(false);
        } catch (IllegalStateException expected) {
        }
    }
}
