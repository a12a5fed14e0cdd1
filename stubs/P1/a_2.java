/*
 * Stub: a shortened name that compiled code uses for several library members: Kotlin's
 * ResultKt.throwOnFailure (n0), androidx.tracing's Trace.isEnabled (U), WindowCompat's
 * setDecorFitsSystemWindows (i0), and the base of WindowInsetsControllerCompat's implementations
 * (h0 = setAppearanceLightStatusBars).
 */
package P1;

import android.view.Window;

import androidx.core.view.WindowCompat;

public abstract class a_2 {

    public static void n0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static boolean U() {
        return androidx.tracing.Trace.isEnabled();
    }

    public static void i0(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }

    public abstract void h0(boolean lightStatusBars);
}
