/*
 * Stub: renamed string-template helpers of compiled Kotlin: concat = prefix followed by a number,
 * appendClosing = the builder with a number and a closing character appended, as a String.
 */
package common;

public final class DataHelpers {

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String appendClosing(StringBuilder builder, int value, char closing) {
        return builder.append(value).append(closing).toString();
    }
}
