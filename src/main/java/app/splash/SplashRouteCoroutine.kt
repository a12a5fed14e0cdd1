/*
 * Routes a user who is not logged in by the server's activation answer. Activated saves the
 * activation details, stores a non-blank report token, starts a sync and opens the main screen;
 * successful but inactive clears activation and opens login; a null or failed result defers to
 * navigateNext.
 */
package app.splash

import android.content.Intent
import app.auth.ActivationStore
import app.core.UsageStorage
import com.mivotix.brainrelax.MainActivity
import com.mivotix.brainrelax.SplashActivity
import com.mivotix.brainrelax.ui.auth.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun splashRoute(activity: SplashActivity, token: String) {
    val result = withContext(Dispatchers.IO) { fetchToken(token, activity) }
    if (result != null && result.success && result.activated == true) {
        ActivationStore.INSTANCE.saveActivation(activity, result.expiresAt, result.daysLeft, result.activationCode)
        val rt = result.reportToken
        if (!rt.isNullOrBlank()) {
            UsageStorage.instance.getPreferences(activity).edit().putString("report_token", rt).apply()
        }
        // 后台同步
        SplashActivity.syncInBackground(activity)
        activity.startActivity(Intent(activity, MainActivity::class.java))
    } else if (result != null && result.success) {
        // 请求成功但未激活：清凭证并跳转登录
        ActivationStore.INSTANCE.clear(activity)
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    } else {
        // 无结果或请求失败：不清凭证，交给 navigateNext 处理
        activity.navigateNext()
        // Returning here skips finish(), leaving what happens to this activity to navigateNext.
        return
    }
    // Reached only after one of the two startActivity calls, removing the splash screen from the
    // back stack.
    activity.finish()
}
