/*
 * Dismisses the dialog, then calls finishAffinity, which finishes this activity and the activities
 * below it in its task that share its affinity.
 */
package startup

import android.app.Activity
import android.content.DialogInterface

/** The tamper dialog's button (kind 0): leaves the app. */
class DialogClickListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.finishAffinity()
    }
}
