/*
 * Holds the signed-in session: access token, refresh token and the user profile serialized as a
 * JSON string, all in a lazily opened, statically cached preferences file. getPrefs tries an
 * encrypted file first and falls back to plain private preferences. Login state depends only on
 * whether a non-blank access token is stored. saveSession writes the fields, getUser reads the
 * profile back through UserJson.parseUser, and clear wipes every key at once.
 */
package app.auth;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import util.UserJson;

public final class AuthStore {
    public static volatile SharedPreferences prefs = null;
    public static final AuthStore INSTANCE = new AuthStore();

    /**
     * Synchronized so that only one store is built even under concurrent first calls; later calls
     * return the cached instance.
     */
    public final synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences sp = prefs;
        if (sp != null) {
            return sp;
        }
        Context appContext = context.getApplicationContext();
        try {
            MasterKey masterKey = new MasterKey.Builder(appContext)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build();
            Intrinsics.checkNotNullExpressionValue(masterKey, "build(...)");
            sp = EncryptedSharedPreferences.create(
                    appContext,
                    "brainrelax_auth",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            );
        } catch (Throwable th) {
            // Any exception or error from key or file creation falls back to unencrypted storage
            // under the same file name.
            sp = appContext.getSharedPreferences("brainrelax_auth", Context.MODE_PRIVATE);
        }
        prefs = sp;
        Intrinsics.checkNotNull(sp);
        return sp;
    }

    public final boolean isLoggedIn(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A stored but blank token counts as logged out, because getAccessToken maps it to null.
        return getAccessToken(context) != null;
    }

    public final String getAccessToken(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String token = getPrefs(context).getString("access_token", null);
        if (token == null || StringsKt.isBlank(token)) {
            return null;
        }
        return token;
    }

    public final UserInfo getUser(Context context) {
        // A missing entry gives null, and so does a stored string that is not valid JSON or that
        // parseUser rejects; neither case throws.
        String userJson = getPrefs(context).getString("user_json", null);
        if (userJson == null) {
            return null;
        }
        try {
            return UserJson.parseUser(new JSONObject(userJson));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null argument leaves that stored value in place, so a single field can only be removed
     * through clear.
     */
    public final void saveSession(Context context, String accessToken, String refreshToken, UserInfo user) {
        try {
            android.content.SharedPreferences.Editor edit = getPrefs(context).edit();
            if (accessToken != null) {
                edit.putString("access_token", accessToken);
            }
            if (refreshToken != null) {
                edit.putString("refresh_token", refreshToken);
            }
            if (user != null) {
                JSONObject userJson = new JSONObject();
                userJson.put("id", user.id);
                userJson.put("phone", user.phone);
                // Null optional fields are written as empty strings, which keeps the nickname,
                // create_time and last_login_at keys present in the JSON.
                userJson.put("nickname", user.nickname != null ? user.nickname : "");
                userJson.put("status", user.status);
                userJson.put("create_time", user.createTime != null ? user.createTime : "");
                userJson.put("last_login_at", user.lastLoginAt != null ? user.lastLoginAt : "");
                String userJsonStr = userJson.toString();
                Intrinsics.checkNotNullExpressionValue(userJsonStr, "toString(...)");
                edit.putString("user_json", userJsonStr);
            }
            // One apply commits every field from this call together, asynchronously.
            edit.apply();
        } catch (Throwable th) {
            // JSONObject.put can throw the checked JSONException; it is rethrown unchanged rather
            // than wrapped.
            throw sneakyThrow(th);
        }
    }

    public final void clear(Context context) {
        getPrefs(context).edit().clear().apply();
    }

    // Rethrows the checked JSONException without declaring or wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type exists only so callers can
        // write "throw sneakyThrow(th)" and satisfy flow analysis.
        throw (T) thrown;
    }
}
