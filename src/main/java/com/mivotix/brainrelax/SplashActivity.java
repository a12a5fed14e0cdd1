/*
 * Shows the launch screen: it installs the system splash and draws edge to edge under a black
 * status bar. It then either blocks the app with a non-cancelable dialog when SecurityGuard
 * reports a compromised release, or hands the window to the Compose SplashContent. navigateNext
 * chooses the main or login screen from the stored activation days. syncInBackground starts a
 * device check-in when a report token and a device id exist.
 */
package com.mivotix.brainrelax;

import B.r_2;

import app.core.LocaleHelper;
import app.core.UsageStorage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.mivotix.brainrelax.security.SecurityGuard;
import com.mivotix.brainrelax.ui.auth.LoginActivity;

import app.theme.ThemeManager;

import java.util.List;

import app.auth.ActivationStore;

import app.auth.DeviceCheckinTask;
import startup.DialogClickListener;
import startup.SplashContent;

import kotlin.text.StringsKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SplashActivity extends ComponentActivity {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Compose state that starts as an empty string; with structural equality, writing an equal
     * value triggers no recomposition.
     */
    public final MutableState<Object> inputState = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());

    /**
     * The check-in coroutine runs in this activity's lifecycle scope, so it is cancelled when the
     * activity is destroyed. A missing token or blank id means nothing is sent, and any error is
     * swallowed.
     */
    public static final void syncInBackground(SplashActivity activity) {
        try {
            String mStoredToken = UsageStorage.instance.getReportToken(activity);
            if (mStoredToken != null) {
                String devId = ThemeManager.getDeviceId();
                if (!StringsKt.isBlank(devId)) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceCheckinTask(devId, mStoredToken, null));
                    return;
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    @Override
    public final void attachBaseContext(Context context) {
        List languages = LocaleHelper.supportedLanguages;
        // Wrapping the base context here applies the saved language to this activity's resources
        // before they are first used.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Installed before super.onCreate. The condition always returns false, so the splash is
        // dismissed as soon as the first frame is ready.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        splashScreen.setKeepOnScreenCondition(() -> false);
        super.onCreate(savedInstanceState);
        // Lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        // Without this flag the window draws no system bar backgrounds, and setStatusBarColor has
        // no effect.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        this.getWindow().setStatusBarColor(Color.BLACK);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        // false asks for light status bar icons, which stay readable on the black bar.
        insetsController.setAppearanceLightStatusBars(false);
        // On a compromised build the dialog is shown and onCreate returns before setContent, so no
        // splash content or navigation runs.
        if (SecurityGuard.INSTANCE.isFullReleaseCompromised()) {
            androidx.appcompat.app.AlertDialog.Builder audioBase2 = new androidx.appcompat.app.AlertDialog.Builder(this);
            audioBase2.setTitle(this.getString(2131887826));
            audioBase2.setMessage(this.getString(2131887825));
            audioBase2.setPositiveButton(this.getString(2131887824), new DialogClickListener(this, 0));
            audioBase2.setCancelable(false);
            audioBase2.show();
            return;
        }
        // Reached only when the release check passes; the screen content is the SplashContent
        // composable bound to this activity.
        ComponentActivityKt.setContent(this, null, (kotlin.jvm.functions.Function2) ComposableLambdaKt.composableLambdaInstance(-1009449121, true, new SplashContent(this)));
    }

    public final String getAndroidDeviceId() {
        String devId = Settings.Secure.getString(this.getContentResolver(), "android_id");
        // ANDROID_ID can be null or blank. In that case the result of r_2.m applied to the package
        // name and "-false" is returned instead.
        if (devId == null || StringsKt.isBlank(devId)) {
            return r_2.m(this.getPackageName(), "-false");
        }
        return devId;
    }

    public final void navigateNext() {
        // Stored activation days above 0 count as signed in. finish() keeps the splash out of the back stack.
        if (ActivationStore.INSTANCE.getDaysLeft(this) > 0) {
            this.startActivity(new Intent(this, MainActivity.class));
        } else {
            this.startActivity(new Intent(this, LoginActivity.class));
        }
        this.finish();
    }
}
