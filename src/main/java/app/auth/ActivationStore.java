/*
 * Keeps the device's activation record in one preferences file: expiry, days left, code and save
 * time. The file is opened lazily and cached in a static field. getPrefs first tries an encrypted
 * file keyed by an AES-256-GCM master key, and falls back to a plain private file of the same name
 * if any step of that setup throws. Every other method reaches storage through getPrefs, so any of
 * them can be called first.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ActivationStore {
    /**
     * Stays null until the first getPrefs call, then holds the opened preferences for every later
     * call.
     */
    public static volatile SharedPreferences prefs = null;
    public static final ActivationStore INSTANCE = new ActivationStore();

    /**
     * Synchronized so that two threads making the first call at once cannot both build a store;
     * the second one finds the cached value.
     */
    public final synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences sp = prefs;
        if (sp != null) {
            return sp;
        }
        // The application context is used because the result is kept in a static field that
        // outlives any single activity.
        Context appContext = context.getApplicationContext();
        try {
            MasterKey masterKey = new MasterKey.Builder(appContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            Intrinsics.checkNotNullExpressionValue(masterKey, "build(...)");
            sp = EncryptedSharedPreferences.create(
                    appContext,
                    "brainrelax_activation",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Throwable th) {
            // Any failure while building the key or the encrypted file lands here; mode 0 is
            // MODE_PRIVATE.
            sp = appContext.getSharedPreferences("brainrelax_activation", 0);
        }
        prefs = sp;
        Intrinsics.checkNotNull(sp);
        return sp;
    }

    /**
     * A null argument leaves the stored value unchanged, while saved_at is rewritten on every
     * call.
     */
    public final void saveActivation(Context context, String expireAt, Integer daysLeft, String code) {
        android.content.SharedPreferences.Editor edit = getPrefs(context).edit();
        if (expireAt != null) {
            edit.putString("expire_at", expireAt);
        }
        if (daysLeft != null) {
            edit.putInt("days_left", daysLeft);
        }
        if (code != null) {
            String trimmed = code;
            // A blank code such as "  " is skipped so it cannot overwrite a stored one; a
            // non-blank code is stored as given, untrimmed.
            if (StringsKt.isBlank(code)) {
                trimmed = null;
            }
            if (trimmed != null) {
                edit.putString("code", code);
            }
        }
        edit.putLong("saved_at", System.currentTimeMillis());
        edit.apply();
    }

    public final int getDaysLeft(Context context) {
        // Returns 0 when nothing has been saved yet.
        return getPrefs(context).getInt("days_left", 0);
    }

    public final void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }
}
