/*
 * Recreates saved view state from a Parcel for one of several state types, chosen by the kind
 * number fixed at construction. newArray and both createFromParcel overloads switch on the same
 * final kind, so a single creator instance produces one type consistently. Kinds 0 to 5 build a
 * specific state class, and any other kind yields the shared empty AbsSavedState.
 */
package app.slidingpanel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.J1_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.B_2;
import androidx.recyclerview.widget.e0_2;

import androidx.customview.view.AbsSavedState;

public final class PanelStateCreator implements Parcelable.ClassLoaderCreator {

    // Selects which saved-state type this creator produces
    public final int kind;

    public PanelStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (this.kind) {
            case 0: return new PanelSavedState[size];
            case 1: return new Toolbar.SavedState[size];
            case 2: return new J1_2[size];
            case 3: return new androidx.coordinatorlayout.widget.h_2[size];
            case 4: return new B_2[size];
            case 5: return new e0_2[size];
            default: return new AbsSavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (this.kind) {
            // The one-argument overload passes a null class loader to every type that takes one;
            // kind 0 ignores the loader in both overloads.
            case 0: return new PanelSavedState(in);
            case 1: return new Toolbar.SavedState(in, null);
            case 2: return new J1_2(in, null);
            case 3: return new androidx.coordinatorlayout.widget.h_2(in, null);
            case 4: return new B_2(in, null);
            case 5: return new e0_2(in, null);
            default:
                // The default kind carries no superstate of its own: a non-null parcelable in the
                // stream throws IllegalStateException; otherwise the shared EMPTY_STATE instance
                // is returned instead of a new object.
                if (in.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
        }
    }

    @Override
    public final Object createFromParcel(Parcel in, ClassLoader loader) {
        switch (this.kind) {
            case 0: return new PanelSavedState(in);
            case 1: return new Toolbar.SavedState(in, loader);
            case 2: return new J1_2(in, loader);
            case 3: return new androidx.coordinatorlayout.widget.h_2(in, loader);
            case 4: return new B_2(in, loader);
            case 5: return new e0_2(in, loader);
            default:
                if (in.readParcelable(loader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
        }
    }
}
