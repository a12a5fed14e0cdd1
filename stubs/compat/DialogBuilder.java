/* Stub: a renamed androidx.appcompat.app.AlertDialog.Builder. */
package compat;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogBuilder extends AlertDialog.Builder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
