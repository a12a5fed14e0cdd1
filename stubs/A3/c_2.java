/*
 * Stub: the shortened name of androidx.core.splashscreen.SplashScreen's implementation before
 * API 31: q = install, C = setKeepOnScreenCondition; both hand on to the library's SplashScreen.
 */
package A3;

import android.app.Activity;

import androidx.core.splashscreen.SplashScreen;

public class c_2 {
    public final Activity activity;
    SplashScreen splashScreen;

    public c_2(Activity activity) {
        this.activity = activity;
    }

    public final void q() {
        splashScreen = SplashScreen.installSplashScreen(activity);
    }

    public final void C(SplashScreen.KeepOnScreenCondition condition) {
        splashScreen.setKeepOnScreenCondition(condition);
    }
}
