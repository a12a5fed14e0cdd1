/* Stub: the shortened name of androidx.appcompat.app.AlertDialog.Builder. */
package i;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class j extends AlertDialog.Builder {

    public j(Context context) {
        super(context);
    }
}
