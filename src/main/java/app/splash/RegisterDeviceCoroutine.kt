/*
 * Runs a device check-in task body directly on the IO dispatcher for the given device id and app
 * version.
 */
package app.splash

import app.auth.DeviceCheckinTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun registerDevice(deviceId: String, appVersion: String) {
    withContext(Dispatchers.IO) {
        DeviceCheckinTask(
            deviceId,
            appVersion, null
        ).invokeSuspend(Unit)
    }
}
