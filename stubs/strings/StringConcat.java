/* Stub: renamed string-template concatenation of compiled Kotlin: surround = prefix + value + suffix. */
package strings;

public final class StringConcat {

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
