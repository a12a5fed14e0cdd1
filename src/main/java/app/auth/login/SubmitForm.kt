/*
 * Handles the submit button: it ignores presses while a submit is in flight, requires the
 * agreement, reads the form fields and picks the request for the current LoginMode. Each request
 * runs as a suspend block handed to performLogin, and post turns NetworkClient's callback call
 * into a suspending one.
 */
package app.auth.login

import app.auth.ApiResponse
import app.auth.NetworkClient
import app.theme.ThemeManager
import com.mivotix.brainrelax.ui.auth.LoginActivity
import org.json.JSONObject
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The submit button: without the agreement ticked the row shakes and the confirm dialog asks for
 * it; otherwise the current page's fields are checked and its request runs through performLogin.
 */
fun submitForm(activity: LoginActivity) {
    val binding = activity.binding
    // Presses made while a submit is still in flight are ignored.
    if (activity.isSubmitting) return
    // The agreement tick is the row's selected state.
    if (!binding.tvAgreement.isSelected) {
        activity.shakeAgreementRow()
        activity.showConfirmDialog()
        return
    }
    // The phone and code are trimmed, but the passwords are taken as typed, so spaces count.
    val phone = binding.etPhone.text.toString().trim()
    val password = binding.etPassword.text.toString()
    val code = binding.etCode.text.toString().trim()
    when (activity.mode) {
        LoginMode.PASSWORD_LOGIN -> if (activity.isValidPhone(phone) && activity.isValidPassword(password)) {
            activity.performLogin { post("auth/login", JSONObject().put("phone", phone).put("password", password)) }
        }
        // The password is optional here; given, it registers the phone first (loginAttempt).
        LoginMode.SMS_LOGIN -> if (activity.isValidPhone(phone) && (password.isEmpty() || activity.isValidPassword(password))) {
            activity.performLogin { loginAttempt(password, phone, code, activity) }
        }
        LoginMode.REGISTER -> if (activity.isValidPhone(phone) && activity.isValidPassword(password)) {
            activity.performLogin { activity.registerThenLogin(phone, code, password) }
        }
        // Forgot password checks the new-password field, not the password field.
        LoginMode.FORGOT_PASSWORD -> {
            val newPassword = binding.etNewPassword.text.toString()
            if (activity.isValidPhone(phone) && activity.isValidPassword(newPassword)) {
                activity.performLogin { resetPassword(phone, code, newPassword) }
            }
        }
        // A trial needs no field and is sent without checks.
        LoginMode.TRIAL_LOGIN -> activity.performLogin { startTrial() }
        // An activated device (verifyLogin) goes straight in; otherwise the code is sent.
        LoginMode.EXPERIENCE -> if (activity.isActivationFlow) {
            activity.navigateToMain()
        } else {
            val body = JSONObject().put("code", binding.etActivationCode.text.toString().trim())
                .put("device_id", activity.getAndroidDeviceId()).put("device_fp", ThemeManager.deviceFingerprint())
            activity.performLogin { post("auth/activation/activate", body) }
        }
    }
}

/**
 * Hands the continuation to postJson: a result returned at once is used directly, while
 * COROUTINE_SUSPENDED makes the caller wait until postJson resumes it with the ApiResponse.
 */
private suspend fun post(path: String, body: JSONObject): ApiResponse =
    suspendCoroutineUninterceptedOrReturn { c -> NetworkClient.postJson(path, body, c) }
