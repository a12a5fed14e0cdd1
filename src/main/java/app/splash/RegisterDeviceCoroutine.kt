package app.splash

import app.auth.deviceCheckinTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The check-in runs on Dispatchers.IO, and nothing here catches its exceptions.
 */
internal suspend fun registerDevice(deviceId: String, appVersion: String) {
    withContext(Dispatchers.IO) {
        deviceCheckinTask(
            deviceId,
            appVersion
        )
    }
}
