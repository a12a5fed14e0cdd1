/* Stub: a renamed kotlin.text.StringsKt: isBlank, trimEnd(String, char). */
package text;

import kotlin.text.StringsKt;

public final class Strings {

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String trimEnd(String text, char trimmed) {
        return StringsKt.trimEnd(text, new char[] {trimmed});
    }
}
