package app.auth.login

import app.auth.ActivationStore
import app.auth.NetworkClient
import app.device.getDeviceId
import com.mivotix.brainrelax.ui.auth.LoginActivity

// =================================================================================================
// 查询激活状态并刷新登录页
// =================================================================================================

suspend fun verifyLogin(activity: LoginActivity, phone: String) {
    try {
        val res = NetworkClient.checkActivationStatus(phone, getDeviceId())
        if (res.success) {
            // Only an explicit true counts; false or null takes the clear3 path.
            if (res.activated == true) {
                ActivationStore.saveActivation(activity, res.activationCode, res.daysLeft, null)
            } else {
                ActivationStore.clear3(activity)
            }
            // A missing daysLeft counts as 0, so activated accounts with no days left drop out of
            // register mode.
            if (res.activated == true && (res.daysLeft ?: 0) > 0) {
                activity.isRegisterMode = true
                activity.isActivationFlow = true
                LoginActivity.updateExperienceCountdown(activity, res.daysLeft ?: 0)
            } else {
                activity.isRegisterMode = false
            }
            activity.updateTrialHint(activity.mode)
        }
    } finally {
        // Runs even if the request throws, so auto-login can start again.
        activity.autoLoginStarted = false
    }
}
