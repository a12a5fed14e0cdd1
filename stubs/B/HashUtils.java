/*
 * Stub: the renamed helpers of a compiled data class's hashCode and toString: each hash folds one
 * field into the accumulator, (accumulator + hash(value)) * multiplier; appendFields appends
 * label, value, label, value.
 */
package B;

public final class HashUtils {

    public static int hashInt(int value, int accumulator, int multiplier) {
        return (accumulator + Integer.hashCode(value)) * multiplier;
    }

    public static int hashLong(int accumulator, int multiplier, long value) {
        return (accumulator + Long.hashCode(value)) * multiplier;
    }

    public static int hashString(int accumulator, String value, int multiplier) {
        return (accumulator + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static void appendFields(StringBuilder builder, String firstLabel, Object first, String secondLabel, Object second) {
        builder.append(firstLabel).append(first).append(secondLabel).append(second);
    }
}
