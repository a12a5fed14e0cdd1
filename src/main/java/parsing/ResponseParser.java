/*
 * Maps one auth-server reply object to an ApiResponse, taking the nested user object through
 * UserJson.parseUser.
 */
package parsing;

import app.auth.ApiResponse;
import org.json.JSONObject;
import util.UserJson;

/**
 * Reads the auth server's JSON (snake_case keys) into an ApiResponse; a missing or null key gives
 * null.
 */
public final class ResponseParser {

    public static ApiResponse parseApiResponse(JSONObject json) {
        JSONObject user = json.optJSONObject("user");
        // isNull is true both for an absent key and for JSON null, so both give null. success
        // instead defaults to false. A present activated or days_left that cannot be converted
        // falls to false from optBoolean or 0 from optInt.
        return new ApiResponse(
                json.optBoolean("success", false),
                text(json, "message"),
                json.isNull("activated") ? null : json.optBoolean("activated"),
                text(json, "activation_code"),
                json.isNull("days_left") ? null : json.optInt("days_left"),
                text(json, "activation_time"),
                text(json, "expires_at"),
                text(json, "plan_type"),
                text(json, "report_token"),
                text(json, "access_token"),
                text(json, "refresh_token"),
                user != null ? UserJson.parseUser(user) : null);
    }

    /**
     * A present value of another type comes back as its string form through optString, e.g. the
     * number 7 becomes "7".
     */
    private static String text(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }
}
