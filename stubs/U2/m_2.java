/* Stub: the shortened name of kotlin.collections.CollectionsKt: D0 = contains(iterable, element). */
package U2;

import kotlin.collections.CollectionsKt;

public final class m_2 {

    public static boolean D0(Iterable iterable, Object element) {
        return CollectionsKt.contains(iterable, element);
    }
}
