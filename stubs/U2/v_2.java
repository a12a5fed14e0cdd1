/* Stub: the shortened name of kotlin.collections.EmptyList; a is the empty list. */
package U2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class v_2 {
    public static final List a = CollectionsKt.emptyList();
}
