/*
 * Handles clicks for the settings screen's buttons; one class serves all of them, and the action
 * number given at construction picks the branch. The branches follow a few patterns: launching
 * system settings screens by intent action, and opening dialogs whose buttons hand off to
 * SettingsDialogClickListener, EditTextSaveListener or LanguageSelectListener. Others step a
 * stored intensity value by 5 within 1 to 180, or call SettingsActivity refresh methods so the
 * screen shows new values. Each dialog listener receives the activity, so it can write settings
 * and refresh the screen after the dialog closes.
 */
package app.settings.listeners;

import shared.LanguageSelectListener;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.mivotix.brainrelax.R;
import com.mivotix.brainrelax.ui.auth.LoginActivity;
import com.mivotix.brainrelax.ui.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import dialog.DialogCancelListener;

import app.core.LocaleHelper;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.auth.ActivationStore;
import app.auth.AuthStore;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        int requestCode = SettingsActivity.REQUEST_CODE;

        Intent intent;
        switch (this.action) {
            case 0:
                this.activity.finish();
                break;
                
            // The confirm button hands off to SettingsDialogClickListener action 1, which resets
            // app data and later refreshes the activity; the cancel button has a null listener, so
            // it only dismisses.
            case 1:
                final SettingsActivity act1 = this.activity;
                new AlertDialog.Builder(act1)
                        .setTitle(R.string.settings_clear_cache)
                        .setMessage(R.string.settings_clear_cache_message)
                        .setPositiveButton(act1.getString(R.string.settings_clear_cache_confirm), 
                                new SettingsDialogClickListener(act1, 1))
                        .setNegativeButton(act1.getString(R.string.settings_clear_cache_cancel), null)
                        .show();
                break;

            case 2:
                this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                break;

            case 3:
                // Runs SettingsTask in the activity's lifecycle scope, so the coroutine is
                // cancelled if the activity is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsTask(this.activity, null));
                break;

            case 4:
                final SettingsActivity act4 = this.activity;
                // A user who is neither logged in nor has activation days left goes straight to
                // login, since there is no session or activation to clear; exactly 0 days counts
                // as none.
                if (!AuthStore.INSTANCE.isLoggedIn(act4) && ActivationStore.INSTANCE.getDaysLeft(act4) <= 0) {
                    act4.startActivity(new Intent(act4, LoginActivity.class));
                } else {
                    boolean isLoggedIn = AuthStore.INSTANCE.isLoggedIn(act4);
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(act4);
                    builder.setTitle(R.string.settings_data_clear);
                    // The message differs by login state; either way, confirming runs
                    // SettingsDialogClickListener action 0, which clears the matching store and
                    // restarts at login.
                    builder.setMessage(isLoggedIn ? R.string.settings_data_clear_message_logged_in : R.string.settings_data_clear_message_logged_out);
                    builder.setNegativeButton(R.string.settings_data_clear_cancel, null);
                    builder.setPositiveButton(
                            R.string.settings_data_clear_confirm,
                            new SettingsDialogClickListener(act4, 0)
                    );
                    builder.show();
                }
                break;

            case 5:
                // Clears the cache first and then refreshes each displayed section, so the sizes
                // and account state shown alongside the toast reflect the cleared data.
                SettingsActivity act5 = this.activity;
                act5.clearAppCache();
                act5.refreshCacheSize();
                act5.refreshStorageStats();
                act5.refreshAccountState();
                Toast.makeText(act5, R.string.settings_clear_all_success, Toast.LENGTH_SHORT).show();
                break;

            case 6:
                act5 = this.activity;
                act5.startActivity(new Intent("android.settings.DISPLAY_SETTINGS"));
                break;

            case 7:
                act5 = this.activity;
                act5.startActivity(new Intent("android.settings.BLUETOOTH_SETTINGS"));
                break;

            case 8:
                act5 = this.activity;
                // Steps down by 5 with a floor of 1: an intensity of 6 becomes 1, but 4 would give
                // -1, so the toast is shown and the stored value stays 4.
                int volumeDown = LocaleHelper.getIntensity(act5) - 5;
                
                if (volumeDown < 1) {
                    Toast.makeText(act5, R.string.settings_volume_min_limit, Toast.LENGTH_SHORT).show();
                } else {
                    LocaleHelper.setIntensity(act5, volumeDown);
                    act5.refreshCacheSize();
                }
                break;

            case 9:
                SettingsActivity act9 = this.activity;
                AlertDialog.Builder builder9 = new AlertDialog.Builder(act9);
                builder9.setTitle(R.string.settings_volume_edit_dialog_title);

                // The field is prefilled with the current intensity and accepts numbers only; OK
                // hands the text to EditTextSaveListener kind 1, and cancel uses
                // DialogCancelListener kind 4.
                View dialogView9 = act9.getLayoutInflater().inflate(R.layout.dialog_edit_volume, null);
                final EditText volumeInput9 = dialogView9.findViewById(R.id.et_volume);
                
                volumeInput9.setText(String.valueOf(LocaleHelper.getIntensity(act9)));
                volumeInput9.setInputType(InputType.TYPE_CLASS_NUMBER);

                builder9.setView(dialogView9);
                builder9.setPositiveButton(android.R.string.ok, new EditTextSaveListener(volumeInput9, act9, 1));
                builder9.setNegativeButton(android.R.string.cancel, new DialogCancelListener(4));
                builder9.show();
                break;

            case 10:
                act9 = this.activity;
                // Steps up by 5 with a ceiling of 180: 175 becomes 180, while 178 would give 183
                // and is rejected with a toast.
                int volumeUp = LocaleHelper.getIntensity(act9) + 5;
                
                if (volumeUp > 180) {
                    Toast.makeText(act9, R.string.settings_volume_max_limit, Toast.LENGTH_SHORT).show();
                } else {
                    LocaleHelper.setIntensity(act9, volumeUp);
                    act9.refreshCacheSize();
                }
                break;

            case 11:
                SettingsActivity act11 = this.activity;
                AlertDialog.Builder builder11 = new AlertDialog.Builder(act11);
                builder11.setTitle(R.string.settings_nickname_edit_dialog_title);

                // The nickname editor is built in code rather than inflated, prefilled with the
                // stored nickname and padded inside the dialog; OK saves through
                // EditTextSaveListener kind 0.
                final EditText nicknameInput11 = new EditText(act11);
                nicknameInput11.setText(LocaleHelper.getNickname(act11));
                nicknameInput11.setInputType(17);
                nicknameInput11.setHint(R.string.settings_nickname_hint);
                nicknameInput11.setPadding(48, 32, 48, 16);

                builder11.setView(nicknameInput11);
                builder11.setPositiveButton(android.R.string.ok, new EditTextSaveListener(nicknameInput11, act11, 0));
                builder11.setNegativeButton(android.R.string.cancel, new DialogCancelListener(3));
                builder11.show();
                break;

            case 12:
                act11 = this.activity;
                // Text scale moves one step per click, down here and up in the next case;
                // SettingsActivity.adjustTextScale applies the step.
                act11.adjustTextScale(-1);
                break;

            case 13:
                act11 = this.activity;
                act11.adjustTextScale(1);
                break;

            case 14:
                final SettingsActivity act14 = this.activity;
                List<String> languages = LocaleHelper.SUPPORTED_LANGUAGES;
                
                ArrayList<String> displayNames = new ArrayList<>(languages.size());
                // Maps each language code to a label: "en" and "ja" have their own strings, and
                // any other code falls back to the Chinese label, so the labels stay aligned index
                // for index with the languages list.
                for (String lang : languages) {
                    int resId = Intrinsics.areEqual(lang, "en") ? R.string.settings_language_en :
                                Intrinsics.areEqual(lang, "ja") ? R.string.settings_language_ja :
                                R.string.settings_language_zh;
                    displayNames.add(act14.getString(resId));
                }
                
                String[] namesArray = displayNames.toArray(new String[0]);
                String currentLanguage = LocaleHelper.getLanguage(act14);
                // If the stored language is not in the list, indexOf returns -1, which is replaced
                // by 0 so the first entry shows as selected.
                int checkedIndex = languages.indexOf(currentLanguage);
                if (checkedIndex < 0) {
                    checkedIndex = 0;
                }

                new AlertDialog.Builder(act14)
                        .setTitle(R.string.settings_language)
                        .setSingleChoiceItems(namesArray, checkedIndex, new LanguageSelectListener(languages, currentLanguage, act14, 1))
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
                break;

            case 15:
                final SettingsActivity act15 = this.activity;
                // The "package:" URI targets this app's own details screen in system settings.
                Intent permIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                permIntent.setData(Uri.parse("package:" + act15.getPackageName()));
                act15.startActivity(permIntent);
                break;

            case 16:
                final SettingsActivity act16 = this.activity;
                Intent authIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://beian.miit.gov.cn/"));
                // startActivity throws when no installed app can handle the intent, so the failure
                // becomes a toast instead of a crash.
                try {
                    act16.startActivity(authIntent);
                } catch (Exception e) {
                    Toast.makeText(act16, act16.getString(R.string.settings_software_auth_open_failed), Toast.LENGTH_SHORT).show();
                }
                break;

            // Reached for action 17 and any value not matched above; it opens the device info
            // screen with the same toast-on-failure handling.
            default:
                final SettingsActivity act17 = this.activity;
                Intent deviceIntent = new Intent("android.settings.DEVICE_INFO_SETTINGS");
                try {
                    act17.startActivity(deviceIntent);
                } catch (Exception e) {
                    Toast.makeText(act17, act17.getString(R.string.settings_device_info_open_failed), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
