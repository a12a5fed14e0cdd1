/*
 * Carries the sliding panel's open flag through state saving. The parcel constructor reads the
 * superclass state first and then one int, and writeToParcel writes them in that order, so the two
 * must change together.
 */
package app.slidingpanel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

/** The sliding panel's saved state: whether it was open. */
public final class PanelSavedState extends AbsSavedState {
    public static final Parcelable.Creator<PanelSavedState> CREATOR = new PanelStateCreator(0);
    public final boolean isOpen;

    public PanelSavedState(Parcel in) {
        super(in, null);
        // Any nonzero int reads as open.
        this.isOpen = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(isOpen ? 1 : 0);
    }
}
