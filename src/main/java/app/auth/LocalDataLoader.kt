/*
 * Calls each store's preferences getter once and drops the result, so the three stores are opened
 * here, one after another, rather than at their first read.
 */
package app.auth

import android.content.Context
import app.core.UsageStorage

/** Opens the encrypted local stores (session, activation, usage) off the main thread, so later reads are quick. */
object LocalDataLoader {
    fun load(context: Context) {
        AuthStore.INSTANCE.getPrefs(context)
        ActivationStore.INSTANCE.getPrefs(context)
        UsageStorage.instance.getPreferences(context)
    }
}
