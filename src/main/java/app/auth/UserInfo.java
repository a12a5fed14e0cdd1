/*
 * Immutable record of the user's fields with no checks: the strings may be null, status stays the
 * raw integer sent, and the times are kept as unparsed text.
 */
package app.auth;

/**
 * The signed-in user as the auth server sends it and AuthStore keeps it.
 */
public final class UserInfo {
    public final long id;
    public final String phone;
    public final String nickname;
    public final int status;
    public final String createTime;
    public final String lastLoginAt;

    public UserInfo(long id, String phone, String nickname, int status, String createTime, String lastLoginAt) {
        this.id = id;
        this.phone = phone;
        this.nickname = nickname;
        this.status = status;
        this.createTime = createTime;
        this.lastLoginAt = lastLoginAt;
    }
}
