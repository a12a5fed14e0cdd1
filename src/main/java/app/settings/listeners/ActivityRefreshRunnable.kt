/*
 * Recreates the settings screen so that it redraws from the stored settings. After a reset, it
 * first sets the app-wide night mode from the stored dark mode.
 */
package app.settings.listeners

import androidx.appcompat.app.AppCompatDelegate
import app.core.LocaleHelper
import com.mivotix.brainrelax.ui.settings.SettingsActivity

/**
 * Posted after dark mode is switched (kind 0) and after the app data is reset (kind 1): rebuilds
 * the settings screen with the stored settings.
 */
class ActivityRefreshRunnable(private val activity: SettingsActivity, private val kind: Int) : Runnable {
    override fun run() {
        // The reset cleared the stored dark mode too, so night mode follows it again.
        if (kind == 1) AppCompatDelegate.setDefaultNightMode(if (LocaleHelper.isDarkMode(activity)) 2 else 1)
        // A screen destroyed before this runs is left alone.
        if (!activity.isDestroyed) activity.recreate()
    }
}
