/*
 * Asks the server for the activation status of this phone and device, then syncs the stored
 * activation with the answer. The login screen switches to experience mode only when activation
 * has days left.
 */
package app.auth.login

import app.auth.ActivationStore
import app.auth.ApiResponse
import app.auth.NetworkClient
import app.theme.ThemeManager
import com.mivotix.brainrelax.ui.auth.LoginActivity
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// =================================================================================================
// 查询激活状态并刷新登录页
// =================================================================================================

suspend fun verifyLogin(activity: LoginActivity, phone: String) {
    try {
        val res = suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.checkActivationStatus(phone, ThemeManager.deviceFingerprint(), c) }
        // A failed request leaves the stored activation and the mode flags unchanged.
        if (res.success) {
            // Only an explicit true counts; false or null clears the stored activation.
            if (res.activated == true) {
                ActivationStore.INSTANCE.saveActivation(activity, res.expiresAt, res.daysLeft, res.activationCode)
            } else {
                ActivationStore.INSTANCE.clear(activity)
            }
            // Being activated with zero or missing days still turns register mode off; for
            // example, activated true with daysLeft null gives false.
            if (res.activated == true && (res.daysLeft ?: 0) > 0) {
                activity.isRegisterMode = true
                activity.isActivationFlow = true
                activity.showExperienceStatus(res.daysLeft ?: 0)
            } else {
                activity.isRegisterMode = false
            }
            activity.updateTrialHint(activity.mode)
        }
    } finally {
        // autoLoginStarted is cleared even if the request or the UI calls throw.
        activity.autoLoginStarted = false
    }
}
