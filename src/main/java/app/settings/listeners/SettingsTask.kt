/*
 * Shows the scheme cache dialog. It sums the size of the download directory on the IO dispatcher,
 * then shows a dialog with that size formatted for reading. Confirming hands over to
 * SettingsDialogClickListener with action 2; cancel only closes the dialog.
 */
package app.settings.listeners

import android.app.AlertDialog
import android.text.format.Formatter
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.profile.SchemeDownloadActivity
import com.mivotix.brainrelax.ui.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The scheme cache row: measures the downloaded schemes off the main thread, then asks before
 * stopping the download and clearing them (SettingsDialogClickListener action 2).
 */
class SettingsTask(private val activity: SettingsActivity, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The size is measured again each time, so the dialog reflects downloads made since the
        // screen opened.
        val size = withContext(Dispatchers.IO) { SettingsActivity.sizeOf(SchemeDownloadActivity.holderState.schemeDir(activity)) }
        // Built after withContext returns, so it runs on the launching dispatcher, which must
        // allow UI work.
        AlertDialog.Builder(activity)
            .setTitle(R.string.settings_scheme_cache)
            .setMessage(activity.getString(R.string.settings_scheme_cache_message, Formatter.formatFileSize(activity, size)))
            .setPositiveButton(R.string.settings_data_clear_confirm, SettingsDialogClickListener(activity, 2))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
