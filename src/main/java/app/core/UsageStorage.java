/*
 * Keeps pending usage sessions and the report token in one SharedPreferences file, which is built
 * once and cached in a volatile static. getPreferences tries EncryptedSharedPreferences with an
 * AES256_GCM master key, and if creation throws it falls back to plain private preferences with
 * the same name. Pending sessions are stored as a single JSON array string under pending_sessions.
 * loadPendingSessions reads that string, savePendingSessions replaces it whole, and UsageReporter
 * serializes these calls through its own lock.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import org.json.JSONArray;

public final class UsageStorage {
    public static final UsageStorage instance = new UsageStorage();
    public static volatile SharedPreferences cachedPreferences;

    /**
     * A missing, blank or unparsable value yields an empty array, so a corrupt store reads as
     * having no pending sessions.
     */
    public final JSONArray loadPendingSessions(Context context) {
        String string = getPreferences(context).getString("pending_sessions", null);
        if (string == null) {
            string = "";
        }
        if (kotlin.text.StringsKt.isBlank(string)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(string);
        } catch (Exception e) {
            e.getMessage();
            return new JSONArray();
        }
    }

    public final String getReportToken(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        String string = getPreferences(context).getString("report_token", null);
        // A blank token counts as absent, so callers need only a null check.
        if (string == null || kotlin.text.StringsKt.isBlank(string)) {
            return null;
        }
        return string;
    }

    /**
     * Synchronized so that two first calls cannot each build preferences. Once one call has filled
     * cachedPreferences, later calls return that cached instance.
     */
    public final synchronized SharedPreferences getPreferences(Context context) {
        SharedPreferences sharedPreferences = cachedPreferences;
        if (sharedPreferences != null) {
            return sharedPreferences;
        }
        Context applicationContext = context.getApplicationContext();
        try {
            MasterKey masterKey = new MasterKey.Builder(applicationContext).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(masterKey, "build(...)");
            sharedPreferences = EncryptedSharedPreferences.create(applicationContext, "brainrelax_usage", masterKey, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        } catch (Throwable th) {
            // falls back to plain preferences when encryption is unavailable
            sharedPreferences = applicationContext.getSharedPreferences("brainrelax_usage", Context.MODE_PRIVATE);
        }
        cachedPreferences = sharedPreferences;
        kotlin.jvm.internal.Intrinsics.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    public final void savePendingSessions(Context context, JSONArray sessions) {
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once, so an immediate load sees it.
        getPreferences(context).edit().putString("pending_sessions", sessions.toString()).apply();
    }
}
