/*
 * Drives splash startup: prepares audio first, a full copy for non-trial users or a count for
 * trial users, then starts local data loading in its own scope and routes. A logged-in user always
 * goes to the main screen at once, with an activation refresh launched only when a usable network
 * exists. A user who is not logged in is routed by splashRoute when online, or by navigateNext
 * when offline.
 */
package app.splash

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.auth.AuthStore
import app.core.AudioCopyManager
import app.core.AudioCopyTask
import com.mivotix.brainrelax.MainActivity
import com.mivotix.brainrelax.SplashActivity
import com.mivotix.brainrelax.utils.TrialManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope

internal suspend fun splashFlow(activity: SplashActivity) {
    TrialManager.recordFirstLaunchIfNeeded(activity)

    if (!TrialManager.isTrial()) {
        withContext(Dispatchers.IO) {
            // The copy task is invoked with this scope and the continuation directly, so the flow
            // waits for the copy to finish before going on.
            kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { c -> AudioCopyTask(activity, CopyProgressListener(activity), null).invoke(this, c) }
        }
    } else {
        // 试用用户：统计试用音频数量
        val acc = withContext(Dispatchers.IO) {
            TrialAudioCopyManager.countTrialAudio(activity)
        }
        // The status text and the 500 ms pause that keeps it visible happen only when at least one
        // trial track is counted.
        if (acc > 0) {
            activity.inputState.value = "\u5DF2\u52A0\u8F7D $acc \u9996\u8BD5\u7528\u97F3\u9891"
            delay(500)
        }
    }

    // A fresh scope with its own SupervisorJob is not tied to the activity, so loading can outlive
    // the splash screen and a failing child does not cancel its siblings.
    val initScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    initScope.launch { initLocalData(this, activity) }
    TrialManager.logAccessState(activity.applicationContext)

    if (AuthStore.INSTANCE.isLoggedIn(activity)) {
        val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager
        val network = cm.activeNetwork
        // A network counts only when one is active and it has Wi-Fi, cellular or Ethernet
        // transport; any other transport is treated as offline.
        val hasNetwork = if (network == null) {
            false
        } else {
            val caps = cm.getNetworkCapabilities(network)
            caps != null && (
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    )
        }

        if (hasNetwork) {
            // The Android device id is what gets passed as the token.
            val token = activity.getAndroidDeviceId()
            // Launched without waiting, so opening MainActivity does not depend on the refresh
            // finishing.
            activity.lifecycleScope.launch {
                applyReportToken(activity, token)
            }
        }
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
        return
    }

    val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
    val network = cm.activeNetwork
    // Same transport check as in the logged-in branch.
    val hasNetwork = if (network == null) {
        false
    } else {
        val caps = cm.getNetworkCapabilities(network)
        caps != null && (
                caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                )
    }

    if (hasNetwork) {
        val token = activity.getAndroidDeviceId()
        activity.lifecycleScope.launch {
            splashRoute(activity, token)
        }
    } else {
        // 离线且未登录，交给 navigateNext 处理
        activity.navigateNext()
    }
}
