/*
 * Queries activation status for a possibly null token together with the device fingerprint,
 * returning null whenever the call throws.
 */
package app.splash

import app.auth.ApiResponse
import app.auth.NetworkClient
import app.theme.ThemeManager
import com.mivotix.brainrelax.SplashActivity

internal suspend fun fetchReport(token: String?, activity: SplashActivity): ApiResponse? {
    return try {
        // The client gets the continuation directly; its return value is either the response
        // itself or the suspension marker, in which case it resumes the continuation later.
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<ApiResponse> { c -> NetworkClient.checkActivationStatus(token, ThemeManager.deviceFingerprint(), c) }
    } catch (t: Throwable) { null }
}
