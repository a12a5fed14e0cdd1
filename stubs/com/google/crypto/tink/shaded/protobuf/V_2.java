/*
 * Stub: a shortened name that compiled code uses for two small helpers: e folds a boolean into a
 * data class hash, (acc + hash(value)) * multiplier, and r logs an error with its message.
 */
package com.google.crypto.tink.shaded.protobuf;

import android.util.Log;

public final class V_2 {

    public static int e(int accumulator, int multiplier, boolean value) {
        return (accumulator + Boolean.hashCode(value)) * multiplier;
    }

    public static void r(String prefix, String message, Throwable error, String tag) {
        Log.e(tag, prefix + message, error);
    }
}
