/* Stub: a shortened name for Fragment.SavedState. */
package androidx.fragment.app;

import android.os.Parcel;

public final class B_2 extends Fragment.SavedState {

    public B_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
