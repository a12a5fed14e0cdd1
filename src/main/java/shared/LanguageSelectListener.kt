/*
 * Looks up the clicked index in languages. When that entry differs from current, it stores the
 * entry under "language", sets the JVM default Locale and recreates the activity.
 */
package shared

import android.app.Activity
import android.content.DialogInterface
import app.core.LocaleHelper
import java.util.Locale

/**
 * A language list's choice (kind 1: the settings'): a language other than the current one is
 * stored and applied by rebuilding the screen, whose context LocaleHelper wraps.
 */
class LanguageSelectListener(
    private val languages: List<String>,
    private val current: String,
    private val activity: Activity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissing first closes the dialog even on the early return for an unchanged choice.
        dialog.dismiss()
        val language = languages[which]
        if (language == current) return
        // commit writes synchronously, so the new language is stored before recreate builds the
        // new screen.
        LocaleHelper.getPreferences(activity).edit().putString("language", language).commit()
        Locale.setDefault(LocaleHelper.toLocale(language))
        activity.recreate()
    }
}
