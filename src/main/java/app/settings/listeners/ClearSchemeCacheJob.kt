/*
 * Clears the scheme download directory from a coroutine. The recursive delete runs on the IO
 * dispatcher; then, back on the launching dispatcher, a toast confirms it and the settings screen
 * re-measures its cache size.
 */
package app.settings.listeners

import android.widget.Toast
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.profile.SchemeDownloadActivity
import com.mivotix.brainrelax.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/** Deletes the downloaded schemes off the main thread, then says so and shows the new cache size. */
class ClearSchemeCacheJob(private val activity: SettingsActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withContext suspends until the delete finishes, so the size refresh below sees the
        // directory after the delete.
        withContext(Dispatchers.IO) { SchemeDownloadActivity.holderState.schemeDir(activity).deleteRecursively() }
        // Runs on the launching scope's dispatcher, which must be the main thread for the toast
        // and the refresh.
        Toast.makeText(activity, R.string.settings_scheme_cache_cleared, Toast.LENGTH_SHORT).show()
        activity.refreshCacheSize()
    }
}
