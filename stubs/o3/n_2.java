/* Stub: the shortened name of kotlin.text.StringsKt's endsWith (X). */
package o3;

import kotlin.text.StringsKt;

public final class n_2 {

    public static boolean X(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
