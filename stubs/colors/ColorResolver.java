/* Stub: a renamed androidx.core.content.ContextCompat.getColor (resolve). */
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorResolver {

    public static int resolve(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
