/* Stub: a renamed androidx.customview.view.AbsSavedState (EMPTY_STATE is inherited from it). */
package savedstate;

import android.os.Parcel;

public abstract class AbsSavedState extends androidx.customview.view.AbsSavedState {

    protected AbsSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
    }
}
