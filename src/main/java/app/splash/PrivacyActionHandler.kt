/*
 * Stores the consent flag, then starts splashFlow in the activity's lifecycle scope, so the flow
 * is cancelled if the splash screen is destroyed. apply writes to disk asynchronously, but the
 * in-memory value changes at once.
 */
package app.splash

import androidx.lifecycle.lifecycleScope
import app.core.LocaleHelper
import com.mivotix.brainrelax.SplashActivity
import kotlinx.coroutines.launch

/** What agreeing to the privacy dialog does (kind 5): store the consent, then run splashFlow. */
class PrivacyActionHandler(private val kind: Int, private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        LocaleHelper.getPreferences(activity).edit().putBoolean("privacy_agreed", true).apply()
        activity.lifecycleScope.launch { splashFlow(activity) }
    }
}
