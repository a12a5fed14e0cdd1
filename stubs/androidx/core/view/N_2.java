/* Stub: a shortened name for androidx.core's ViewCompat: k = getTransitionName. */
package androidx.core.view;

import android.view.View;

public final class N_2 {

    public static String k(View view) {
        return ViewCompat.getTransitionName(view);
    }
}
