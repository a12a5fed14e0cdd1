/*
 * Stub: renamed helpers of compiled Kotlin: concat = prefix followed by a number, appendClosing and
 * appendEnding = the builder with a number and an ending appended, as a String; hashInt and
 * hashString fold a field into a data class hash, (acc + hash(value)) * multiplier.
 */
package common;

public final class DataHelpers {

    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String appendClosing(StringBuilder builder, int value, char closing) {
        return builder.append(value).append(closing).toString();
    }

    public static String appendEnding(StringBuilder builder, int value, String ending) {
        return builder.append(value).append(ending).toString();
    }

    public static int hashInt(int value, int accumulator, int multiplier) {
        return (accumulator + Integer.hashCode(value)) * multiplier;
    }

    public static int hashString(int accumulator, String value, int multiplier) {
        return (accumulator + value.hashCode()) * multiplier;
    }
}
