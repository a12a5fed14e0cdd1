package app.splash

import app.auth.ApiResponse
import app.auth.NetworkClient
import com.mivotix.brainrelax.SplashActivity

/**
 * The same check as fetchToken, but the token may be null; any Throwable returns null.
 */
internal suspend fun fetchReport(token: String?, activity: SplashActivity): ApiResponse? {
    return try {
        NetworkClient.checkActivationStatus(token, ThemeManager.deviceFingerprint())
    } catch (t: Throwable) { null }
}
