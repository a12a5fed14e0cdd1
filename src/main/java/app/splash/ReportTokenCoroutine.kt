/*
 * Refreshes activation state from the report query run on the IO dispatcher. An activated response
 * saves the activation details, stores a non-blank report token and starts a background sync; a
 * successful but inactive response clears stored activation.
 */
package app.splash

import app.auth.ActivationStore
import app.core.UsageStorage
import com.mivotix.brainrelax.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun applyReportToken(activity: SplashActivity, token: String?) {
    val res = withContext(Dispatchers.IO) { fetchReport(token, activity) }
    if (res != null && res.success == true && res.activated == true) {
        ActivationStore.INSTANCE.saveActivation(activity, res.expiresAt, res.daysLeft, res.activationCode)

        // 持久化 Report Token
        val rt = res.reportToken
        if (!rt.isNullOrBlank()) {
            UsageStorage.instance.getPreferences(activity).edit().putString("report_token", rt).apply()
        }

        // 后台同步
        SplashActivity.syncInBackground(activity)
    } else if (res != null && res.success == true) {
        ActivationStore.INSTANCE.clear(activity)
    }
}
