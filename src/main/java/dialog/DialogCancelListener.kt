/*
 * Every kind does the same thing: cancel() closes the dialog and runs any cancel listener set on
 * it.
 */
package dialog

import android.content.DialogInterface

/** An edit dialog's cancel (kind 3 nickname, 4 intensity): closes it, nothing saved. */
class DialogCancelListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) = dialog.cancel()
}
