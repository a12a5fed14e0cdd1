/*
 * Holds the activity and kind it was built with, and on any button only dismisses the dialog.
 * Unlike cancel, dismiss does not run a cancel listener.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * A dialog button of an activity's dialog. Every kind closes the dialog; kind 2 is the member
 * center's payment success dialog, after which the screen stays open with the refreshed member
 * state.
 */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
