/*
 * Runs the confirm buttons of the settings dialogs, with the action number set by
 * SettingsClickListener picking the branch. Action 0 signs out or clears activation and restarts
 * at the login screen. Action 1 resets app data and refreshes the activity after a delay. Any
 * other action stops a running scheme download before clearing its cache.
 */
package app.settings.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.mivotix.brainrelax.R;
import com.mivotix.brainrelax.ui.auth.LoginActivity;
import com.mivotix.brainrelax.ui.profile.SchemeDownloadActivity;
import com.mivotix.brainrelax.ui.settings.SettingsActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.auth.ActivationStore;
import app.auth.AuthStore;

import app.core.LocaleHelper;

import shared.SchemeDownloadState;

import stdlib.SchemeDownloadHolder;

import kotlin.text.StringsKt;

public final class SettingsDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    public final SettingsActivity activity;

    public SettingsDialogClickListener(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int requestCode = SettingsActivity.REQUEST_CODE;

        switch (this.action) {
            case 0:
                // Login state and the refresh token are both read before anything is cleared, so
                // the later steps do not depend on what the clear calls remove.
                boolean isLoggedIn = AuthStore.INSTANCE.isLoggedIn(this.activity);
                SharedPreferences prefs = AuthStore.INSTANCE.getPrefs(this.activity);
                String refreshToken = prefs.getString("refresh_token", null);
                
                // A blank token is treated the same as a missing one, so no server logout is
                // attempted for it.
                if (refreshToken == null || StringsKt.isBlank(refreshToken)) {
                    refreshToken = null;
                }

                if (isLoggedIn) {
                    AuthStore.INSTANCE.clear(this.activity);
                } else {
                    ActivationStore.INSTANCE.clear(this.activity);
                }

                Intent intent = new Intent(this.activity, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task,
                // removing the settings screen and everything beneath it from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                this.activity.startActivity(intent);
                this.activity.finish();

                // The server-side logout runs after the local session is gone
                if (isLoggedIn && refreshToken != null) {
                    // Uses a new scope on the IO dispatcher instead of the activity's lifecycle
                    // scope, because the activity has just been finished and its scope would
                    // cancel the call.
                    BuildersKt.launch(
                        CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new LogoutCoroutine(refreshToken, null)
                    );
                }
                break;

            case 1:
                dialog.dismiss();
                // Any Throwable from the reset is swallowed, so the toast and the scheduled
                // refresh still happen even if the reset fails part way.
                try {
                    LocaleHelper.resetAppData(this.activity);
                } catch (Throwable throwable) {
                    // Ignore exception
                }
                
                Toast.makeText(this.activity, R.string.settings_clear_cache_success, Toast.LENGTH_LONG).show();
                Handler handler = new Handler(Looper.getMainLooper());
                // The refresh runs on the main thread 3000 ms later, leaving the toast visible in
                // the meantime.
                handler.postDelayed(new ActivityRefreshRunnable(this.activity, 1), 3000L);
                break;

            default:
                SchemeDownloadHolder holder = SchemeDownloadActivity.holderState;
                SchemeDownloadState downloadState = SchemeDownloadActivity.downloadState;
                
                // Stop a running download before the cache is cleared
                if (downloadState != null && downloadState.active) {
                    // Each job is null-checked separately because either may be absent, and active
                    // is reset so the state no longer reports a running download.
                    if (downloadState.downloadJob != null) {
                        downloadState.downloadJob.cancel(null);
                    }
                    if (downloadState.prepareJob != null) {
                        downloadState.prepareJob.cancel(null);
                    }
                    downloadState.active = false;
                }

                // The cache clear runs in the activity's lifecycle scope, so it is cancelled if
                // the activity is destroyed first.
                BuildersKt.launch(
                    LifecycleOwnerKt.getLifecycleScope(this.activity),
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    new ClearSchemeCacheJob(this.activity, null)
                );
                break;
        }
    }
}
