/*
 * The six pages that submitForm and the click handlers branch on.
 */
package app.auth.login

/** The pages of the sign-in screen (see LoginActivity.switchMode). */
enum class LoginMode {
    PASSWORD_LOGIN,
    REGISTER,
    SMS_LOGIN,
    FORGOT_PASSWORD,
    TRIAL_LOGIN,
    EXPERIENCE
}
