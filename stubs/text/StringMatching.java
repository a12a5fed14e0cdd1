/* Stub: a renamed kotlin.text.StringsKt.startsWith(String, String, ignoreCase). */
package text;

import kotlin.text.StringsKt;

public final class StringMatching {

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
