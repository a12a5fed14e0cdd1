/* Stub: the shortened name of androidx.core.view.SoftwareKeyboardControllerCompat(view). */
package A1;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public final class d_2 {
    public final SoftwareKeyboardControllerCompat controller;

    public d_2(View view) {
        this.controller = new SoftwareKeyboardControllerCompat(view);
    }
}
