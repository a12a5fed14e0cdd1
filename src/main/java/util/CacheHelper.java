package util;

import app.auth.UserInfo;
import http.ContentType;
import org.json.JSONObject;
import payload.RequestContent;

public final class CacheHelper {

    /** The user as AuthStore.saveSession stores it and the auth server sends it. */
    public static UserInfo parseUser(JSONObject json) {
        return new UserInfo(json.optLong("id"), json.optString("phone"), json.optString("nickname"), json.optInt("status"), json.optString("create_time"), json.optString("last_login_at"));
    }

    public static RequestContent createRequestBody(String text, ContentType type) {
        return cache.CacheHelper.bodyOf(text, type);
    }
}
