/*
 * Stub: a shortened name for two library members: CoroutineContext.plus (N) and view binding's
 * ViewBindings.findChildViewById (w).
 */
package R1;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import kotlin.coroutines.CoroutineContext;

public final class a_2 {

    public static CoroutineContext N(CoroutineContext context, CoroutineContext other) {
        return context.plus(other);
    }

    public static View w(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
