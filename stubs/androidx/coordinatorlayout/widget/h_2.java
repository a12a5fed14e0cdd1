/* Stub: a shortened name for CoordinatorLayout.SavedState. */
package androidx.coordinatorlayout.widget;

import android.os.Parcel;

public final class h_2 extends CoordinatorLayout.SavedState {

    public h_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
