/*
 * Stub: the shortened name of WindowInsetsControllerCompat's implementation from API 30 over
 * Window.getInsetsController(); l is its window, h0 = setAppearanceLightStatusBars.
 */
package androidx.core.view;

import android.view.Window;
import android.view.WindowInsetsController;

public final class L0_2 extends P1.a_2 {
    public final WindowInsetsController controller;
    public final Object keyboardController;
    public Window l;

    public L0_2(WindowInsetsController controller, Object keyboardController) {
        this.controller = controller;
        this.keyboardController = keyboardController;
    }

    @Override
    public void h0(boolean lightStatusBars) {
        WindowInsetsControllerCompat compat = l != null ? new WindowInsetsControllerCompat(l, l.getDecorView())
                : WindowInsetsControllerCompat.toWindowInsetsControllerCompat(controller);
        compat.setAppearanceLightStatusBars(lightStatusBars);
    }
}
