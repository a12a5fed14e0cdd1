/*
 * Activity lifecycle callbacks in which only the resume hook acts, calling
 * ThemeManager.applyTheme. Every other hook has an empty body.
 */
package startup

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.theme.ThemeManager

/** Applies the eye-care setting to every screen when it comes to the front. */
class AppLifecycleCallbacks(private val app: Application) : Application.ActivityLifecycleCallbacks {
    /**
     * Hooking resume rather than create reapplies the setting each time a screen comes back to the
     * front. That way a change made on another screen reaches screens that are already open.
     */
    override fun onActivityResumed(activity: Activity) = ThemeManager.applyTheme(activity)
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
