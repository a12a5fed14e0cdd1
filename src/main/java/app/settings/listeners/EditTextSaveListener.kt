/*
 * Saves an edit dialog's trimmed text when OK is pressed. Kind 0 stores it as the nickname. Any
 * other kind parses it as an intensity and stores it only when it lies between 1 and 180;
 * otherwise a toast explains the limit.
 */
package app.settings.listeners

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import app.core.LocaleHelper
import com.mivotix.brainrelax.R
import com.mivotix.brainrelax.ui.settings.SettingsActivity

/** The edit dialogs' OK: kind 0 saves the nickname, kind 1 the intensity when it is within 1..180. */
class EditTextSaveListener(private val editText: EditText, private val activity: SettingsActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val text = editText.text.toString().trim()
        if (kind == 0) {
            // An empty nickname is stored as it is.
            LocaleHelper.getPreferences(activity).edit().putString("nickname", text).apply()
            activity.refreshAccountState()
            return
        }
        // Non-numbers and values too large for an Int give null and share the lower-limit toast.
        // Example: "0", "abc" or "99999999999" show the minimum message, "200" the maximum one,
        // and "90" is saved.
        val intensity = text.toIntOrNull()
        when {
            intensity == null || intensity < 1 -> Toast.makeText(activity, R.string.settings_volume_min_limit, Toast.LENGTH_SHORT).show()
            intensity > 180 -> Toast.makeText(activity, R.string.settings_volume_max_limit, Toast.LENGTH_SHORT).show()
            else -> {
                LocaleHelper.setIntensity(activity, intensity)
                // The screen refreshes only after a valid save.
                activity.refreshCacheSize()
            }
        }
    }
}
