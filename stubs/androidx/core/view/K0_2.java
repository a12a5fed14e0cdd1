/*
 * Stub: the shortened name of WindowInsetsControllerCompat's window-based implementation (before
 * API 30); h0 = setAppearanceLightStatusBars. The keyboard controller is A1.d_2 or the one
 * LoginActivity hands in.
 */
package androidx.core.view;

import android.view.Window;

public final class K0_2 extends P1.a_2 {
    public final Window window;
    public final Object keyboardController;

    public K0_2(Window window, Object keyboardController) {
        this.window = window;
        this.keyboardController = keyboardController;
    }

    @Override
    public void h0(boolean lightStatusBars) {
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBars);
    }
}
