/*
 * Runs a login-related request, clears the activity's submitting state, and then either acts on
 * the activity's current mode or shows an error. On success, forgot-password returns to password
 * login, experience mode stores activation data, and every other mode saves a session and opens
 * the main screen. On failure, the server message may be rewritten before it is shown.
 */
package app.auth.login

import app.auth.ActivationStore
import app.auth.ApiResponse
import app.auth.AuthStore
import app.core.UsageStorage
import android.widget.Toast
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.auth.LoginActivity

suspend fun loginFlow(inner: suspend () -> ApiResponse, activity: LoginActivity) {
    val res = inner()
    // Loading is reset before the result is checked, so the form unlocks on both success and
    // failure.
    activity.setSubmitLoading(false)
    activity.isSubmitting = false
    if (res.success) {
        when (activity.mode) {
            LoginMode.FORGOT_PASSWORD -> {
                activity.showToast(R.string.login_reset_success)
                activity.switchMode(LoginMode.PASSWORD_LOGIN)
            }
            LoginMode.EXPERIENCE -> {
                // Experience mode stores activation data instead of a session. The report token is
                // saved only when it is present and non-blank.
                ActivationStore.INSTANCE.saveActivation(activity, res.expiresAt, res.daysLeft, res.activationCode)
                res.reportToken?.takeIf { it.isNotBlank() }?.let {
                    UsageStorage.instance.getPreferences(activity).edit().putString("report_token", it).apply()
                }
                // A missing daysLeft appears as 0 days in the toast.
                val days = res.daysLeft ?: 0
                Toast.makeText(activity, activity.getString(R.string.activate_success_toast, days), Toast.LENGTH_SHORT).show()
                activity.navigateToMain()
            }
            else -> {
                // Register and code login both land here, saving the tokens and user as the
                // session before navigating.
                AuthStore.INSTANCE.saveSession(activity, res.accessToken, res.refreshToken, res.user)
                activity.showToast(
                    when (activity.mode) {
                        LoginMode.REGISTER -> R.string.login_register_success
                        LoginMode.REGISTER -> R.string.password_register_success
                        else -> R.string.login_verify_success
                    }
                )
                activity.navigateToMain()
            }
        }
    } else {
        var message = res.message ?: activity.getString(R.string.network_error)
        // This exact text is swapped before the conflict check below. Its replacement contains
        // none of the conflict phrases, so it is shown as written.
        if (message == "该手机号未注册或未设置密码") {
            message = "该手机号未注册，请前往新用户注册"
        }
        // Any message hinting that the phone already exists, such as one containing 已注册, is
        // replaced with a prompt to log in with a fresh code.
        val isRegisterConflict = message.contains("已注册") || message.contains("已存在") || message.contains("请直接登录")
        activity.showError(
            if (isRegisterConflict) "该手机号已注册，请重新获取验证码后登录（密码可留空）" else message
        )
    }
}
