/* Stub: the shortened name of androidx.appcompat.app.AppCompatDelegate: j = setDefaultNightMode. */
package i;

import androidx.appcompat.app.AppCompatDelegate;

public final class q_2 {
    public static void j(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
