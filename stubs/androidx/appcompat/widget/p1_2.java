/* Stub: a shortened name for appcompat's Toolbar.SavedState. */
package androidx.appcompat.widget;

import android.os.Parcel;

public final class p1_2 extends Toolbar.SavedState {

    public p1_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
