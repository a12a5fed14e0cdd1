/*
 * Stub: a renamed androidx.core.view.SoftwareKeyboardControllerCompat(view), the keyboard
 * controller that LoginActivity hands to the insets controller (as A1.d_2 in SplashActivity).
 */
package input;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class UsbReadListener {
    public final SoftwareKeyboardControllerCompat controller;

    public UsbReadListener(View view) {
        this.controller = new SoftwareKeyboardControllerCompat(view);
    }
}
