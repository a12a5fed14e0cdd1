package app.splash

import app.auth.ApiResponse
import app.auth.NetworkClient
import com.mivotix.brainrelax.SplashActivity

/**
 * Every Throwable becomes null, so callers treat any failure like a missing response.
 */
internal suspend fun fetchToken(key: String, activity: SplashActivity): ApiResponse? = try {
        NetworkClient.checkActivationStatus(key, ThemeManager.deviceFingerprint())
    } catch (t: Throwable) {
        null
    }
