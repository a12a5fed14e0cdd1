/*
 * Listener for panel movement: onPanelSlide for each offset change, then one of the two rest
 * callbacks when the panel settles.
 */
package app.slidingpanel;

import android.view.View;

/** Told when the sliding panel moves, and when it comes to rest open or closed. */
public interface PanelSlideListener {

    void onPanelSlide(View panel, float slideOffset);

    void onPanelOpened(View panel);

    void onPanelClosed(View panel);
}
