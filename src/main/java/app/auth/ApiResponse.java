/*
 * Immutable carrier of one auth server reply; every field is public final and set once by the full
 * constructor. The boxed fields (activated, daysLeft) and the strings stay null when the reply did
 * not carry them, so callers must check them before unboxing. The message-only constructor is the
 * failure shortcut: success is false and all eleven other fields are null.
 */
package app.auth;

/**
 * One reply of the auth server (see parsing.ResponseParser). A failure built locally carries only
 * the message shown to the user.
 */
public final class ApiResponse {
    public final boolean success;
    public final String message;
    public final Boolean activated;
    public final String activationCode;
    public final Integer daysLeft;
    public final String activationTime;
    public final String expiresAt;
    public final String planType;
    public final String reportToken;
    public final String accessToken;
    public final String refreshToken;
    public final UserInfo user;

    /**
     * Delegates with success false, so a reply built locally can never read as successful.
     */
    public ApiResponse(String message) {
        this(false, message, null, null, null, null, null, null, null, null, null, null);
    }

    public ApiResponse(boolean success, String message, Boolean activated, String activationCode, Integer daysLeft, String activationTime, String expiresAt, String planType, String reportToken, String accessToken, String refreshToken, UserInfo user) {
        this.success = success;
        this.message = message;
        this.activated = activated;
        this.activationCode = activationCode;
        this.daysLeft = daysLeft;
        this.activationTime = activationTime;
        this.expiresAt = expiresAt;
        this.planType = planType;
        this.reportToken = reportToken;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.user = user;
    }
}
