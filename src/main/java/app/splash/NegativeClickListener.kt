/*
 * Dismisses the dialog first and then finishes the splash activity, so the dialog's window is not
 * left attached to a finishing activity.
 */
package app.splash

import android.content.DialogInterface
import com.mivotix.brainrelax.SplashActivity

/** The privacy dialog's disagree button: without consent the app closes. */
class NegativeClickListener(private val activity: SplashActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finish()
    }
}
