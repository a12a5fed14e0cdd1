/*
 * Runs the same activation-status query as fetchReport but with a non-null key; any throwable,
 * including one from the fingerprint lookup inside the try, yields null.
 */
package app.splash

import app.auth.ApiResponse
import app.auth.NetworkClient
import app.theme.ThemeManager
import com.mivotix.brainrelax.SplashActivity

internal suspend fun fetchToken(key: String, activity: SplashActivity): ApiResponse? = try {
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.checkActivationStatus(key, ThemeManager.deviceFingerprint(), c) }
    } catch (t: Throwable) {
        null
    }
