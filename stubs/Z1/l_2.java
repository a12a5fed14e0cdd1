/*
 * Stub: a shortened compiled lambda class (kind given by the int) as SplashActivity hands it to
 * SplashScreen.setKeepOnScreenCondition: it keeps the system splash on screen no longer than the
 * first frame.
 */
package Z1;

import androidx.core.splashscreen.SplashScreen;

public final class l_2 implements SplashScreen.KeepOnScreenCondition {
    public final int kind;

    public l_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean shouldKeepOnScreen() {
        return false;
    }
}
