/* Stub: a shortened name for appcompat's SearchView.SavedState. */
package androidx.appcompat.widget;

import android.os.Parcel;

public final class J1_2 extends SearchView.SavedState {

    public J1_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
