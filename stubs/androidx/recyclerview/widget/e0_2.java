/* Stub: a shortened name for RecyclerView.SavedState. */
package androidx.recyclerview.widget;

import android.os.Parcel;

public final class e0_2 extends RecyclerView.SavedState {

    public e0_2(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
