/*
 * Stub: a renamed set of helpers that compiled data classes call: hashInt and hashString fold a
 * field into a hash, (acc + hash(value)) * multiplier; appendEnding ends a toString.
 */
package common;

public final class DataHelpers {

    public static int hashInt(int value, int accumulator, int multiplier) {
        return (accumulator + Integer.hashCode(value)) * multiplier;
    }

    public static int hashString(int accumulator, String value, int multiplier) {
        return (accumulator + value.hashCode()) * multiplier;
    }

    public static String appendEnding(StringBuilder builder, int value, String ending) {
        return builder.append(value).append(ending).toString();
    }
}
