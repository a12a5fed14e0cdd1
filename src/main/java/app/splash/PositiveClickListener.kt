/*
 * Dismisses the dialog and only then runs the handler, so anything the handler shows is not
 * covered by the dialog; the handler runs on the UI thread that delivers the click.
 */
package app.splash

import android.content.DialogInterface
import com.mivotix.brainrelax.SplashActivity

/** The privacy dialog's agree button: closes the dialog and runs the handler. */
class PositiveClickListener(
    private val activity: SplashActivity,
    private val handler: () -> Unit,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        handler()
    }
}
