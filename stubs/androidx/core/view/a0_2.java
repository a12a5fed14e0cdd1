/* Stub: a shortened name for androidx.core's ViewCompat statics: a = its map of views to their animators. */
package androidx.core.view;

import java.util.WeakHashMap;

public final class a0_2 {
    public static final WeakHashMap a = new WeakHashMap();
}
