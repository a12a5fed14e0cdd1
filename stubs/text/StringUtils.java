/* Stub: a renamed kotlin.text.StringsKt: isBlank, and stripPrefix = removePrefix. */
package text;

import kotlin.text.StringsKt;

public final class StringUtils {

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String stripPrefix(String text, String prefix) {
        return StringsKt.removePrefix(text, prefix);
    }
}
