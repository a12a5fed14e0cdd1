/*
 * Persists settings switch toggles, with the action number given to the constructor choosing the
 * preference key that receives the checked state. Each branch writes through LocaleHelper.getPrefs
 * with apply(), which updates the in-memory preferences at once and writes to disk in the
 * background. Two branches also act right away: eye care reapplies the theme, and dark mode
 * switches the app-wide night mode and schedules an activity refresh.
 */
package app.settings.listeners;

import app.core.LocaleHelper;
import app.core.UsageStorage;

import android.os.Handler;
import android.os.Looper;
import android.widget.CompoundButton;

import com.mivotix.brainrelax.ui.settings.SettingsActivity;

import app.theme.ThemeManager;

import androidx.appcompat.app.AppCompatDelegate;

public final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final SettingsActivity activity;

    public SettingsCheckedListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int requestCode = SettingsActivity.REQUEST_CODE;

        switch (this.action) {
            case 0:
                LocaleHelper.getPrefs(this.activity)
                             .edit()
                             .putBoolean("eye_care", isChecked)
                             .apply();
                ThemeManager.applyTheme(this.activity);
                break;

            case 1:
                LocaleHelper.getPrefs(this.activity)
                             .edit()
                             .putBoolean("dark_mode", isChecked)
                             .apply();

                // In AppCompatDelegate, 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO, so checked
                // forces dark and unchecked forces light instead of following the system.
                int nightMode = isChecked ? 2 : 1;
                AppCompatDelegate.setDefaultNightMode(nightMode);

                // Posting to the main looper defers the refresh until this callback has returned,
                // so the switch finishes its own state change before the activity is refreshed.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ActivityRefreshRunnable(this.activity, 0));
                break;

            case 2:
                LocaleHelper.getPrefs(this.activity)
                             .edit()
                             .putBoolean("electro_stim_visible_v2", isChecked)
                             .apply();
                break;

            // Unlike the other keys, this one is stored as the string "1" or "0", so readers must
            // use getString; getBoolean on this key would throw ClassCastException.
            case 3:
                LocaleHelper.getPrefs(this.activity)
                             .edit()
                             .putString("member_center_visible_v2", isChecked ? "1" : "0")
                             .apply();
                break;

            // Reached for action 4 and for any other value not matched above.
            default:
                LocaleHelper.getPrefs(this.activity)
                             .edit()
                             .putBoolean("usage_report_enabled", isChecked)
                             .apply();

                // Turning reporting off drops any sessions not yet sent
                if (!isChecked) {
                    UsageStorage.instance.getPreferences(this.activity)
                                         .edit()
                                         .remove("pending_sessions")
                                         .apply();
                }
                break;
        }
    }
}
