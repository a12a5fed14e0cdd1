/*
 * Loads local data with the application context, swallowing any failure so callers never receive
 * an exception from it.
 */
package app.splash

import app.auth.LocalDataLoader
import com.mivotix.brainrelax.SplashActivity
import kotlinx.coroutines.CoroutineScope

internal suspend fun initLocalData(scope: CoroutineScope, activity: SplashActivity) { runCatching {
                LocalDataLoader.load(activity.applicationContext)
            } }
