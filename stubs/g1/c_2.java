/* Stub: the shortened name of SplashScreen's implementation from API 31 (see A3.c_2). */
package g1;

import android.app.Activity;

public final class c_2 extends A3.c_2 {
    public c_2(Activity activity) {
        super(activity);
    }
}
