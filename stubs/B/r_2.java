/*
 * Stub: a shortened name for compiled string and hash helpers: m and n concatenate (Kotlin's string
 * templates), d folds an int into a data class hash (acc + hash(value)) * multiplier.
 */
package B;

public final class r_2 {

    public static String m(String first, Object second) {
        return first + second;
    }

    public static String n(String first, String second, String third) {
        return first + second + third;
    }

    public static int d(int value, int accumulator, int multiplier) {
        return (accumulator + Integer.hashCode(value)) * multiplier;
    }
}
