/*
 * Routes a checked-state change according to which: 0 asks a member-center activity to refresh its
 * pay state, 1 stores the new value as the download_wifi_only preference, and any other value
 * copies it onto a Chip. target must be of the type its case casts to, or the change throws
 * ClassCastException.
 */
package app.pay;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import base.Marker;
import app.core.LocaleHelper;
import com.google.android.material.chip.Chip;
import com.mivotix.brainrelax.ui.member.MemberCenterActivity;
import com.mivotix.brainrelax.ui.profile.SchemeDownloadActivity;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final int which;
    public final KeyEvent.Callback target;

    public ToggleListener(KeyEvent.Callback callback, int which) {
        this.which = which;
        this.target = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        KeyEvent.Callback callback = this.target;
        switch (this.which) {
            case 0:
                int stability = MemberCenterActivity.stability;
                ((MemberCenterActivity) callback).refreshPayState();
                break;
            case 1:
                Marker marker = SchemeDownloadActivity.MARKER;
                // apply() writes the preference asynchronously, so this returns without waiting
                // for disk.
                LocaleHelper.getPrefs((SchemeDownloadActivity) callback).edit().putBoolean("download_wifi_only", isChecked).apply();
                break;
            default:
                ((Chip) callback).setChecked(isChecked);
                break;
        }
    }
}
