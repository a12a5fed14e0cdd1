/* Stub: the shortened name of kotlin.text.StringsKt: q0 = isBlank, y0 = removeSuffix. */
package o3;

import kotlin.text.StringsKt;

public final class g_2 {

    public static boolean q0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String y0(String text, String suffix) {
        return StringsKt.removeSuffix(text, suffix);
    }
}
