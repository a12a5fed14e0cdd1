/*
 * Builds a UserInfo with org.json opt getters, so absent fields become 0 or "" instead of
 * throwing.
 */
package util;

import app.auth.UserInfo;
import org.json.JSONObject;

public final class UserJson {

    /** The user as AuthStore.saveSession stores it and the auth server sends it. */
    public static UserInfo parseUser(JSONObject json) {
        return new UserInfo(json.optLong("id"), json.optString("phone"), json.optString("nickname"), json.optInt("status"), json.optString("create_time"), json.optString("last_login_at"));
    }
}
