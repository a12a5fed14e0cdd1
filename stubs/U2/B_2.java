/* Stub: the shortened name of kotlin.collections.SetsKt: p0 = minus(set, elements). */
package U2;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class B_2 {

    public static Set p0(Set set, Iterable elements) {
        return SetsKt.minus(set, elements);
    }
}
