/*
 * Handles the sign-in dialogs' buttons by the kind fixed at construction; the pressed button is
 * not read, and an unknown kind does nothing.
 */
package app.auth.login

import android.content.DialogInterface
import app.core.LocaleHelper
import com.mivotix.brainrelax.ui.auth.LoginActivity

/** The sign-in screen's dialog buttons: 0 agree in the confirm dialog, 1 privacy disagree, 2 privacy agree. */
class DialogButtonListener(private val activity: LoginActivity, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            // Agreeing ticks the agreement and goes on with the submit that asked for it.
            0 -> {
                activity.binding.tvAgreement.isSelected = true
                submitForm(activity)
            }
            1 -> activity.finish()
            // The flag is stored in the shared settings file, and apply writes it asynchronously.
            2 -> LocaleHelper.sharedPreferences(activity).edit().putBoolean("privacy_agreed", true).apply()
        }
    }
}
