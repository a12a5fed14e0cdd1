package com.mivotix.brainrelax;

import A1.d_2;

import A3.c_2;

import B.r_2;

import I.U0_2;
import I.d0_2;
import I.o0_2;

import app.core.LocaleHelper;
import app.core.UsageStorage;

import Q.b_2;

import Z1.l_2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

import androidx.core.view.K0_2;
import androidx.core.view.L0_2;
import androidx.lifecycle.Y_2;

import b.j;

import com.mivotix.brainrelax.security.SecurityGuard;
import com.mivotix.brainrelax.ui.auth.LoginActivity;

import app.theme.ThemeManager;

import java.util.List;

import app.auth.ActivationStore;

import app.auth.DeviceCheckinTask;
import startup.DialogClickListener;
import startup.SplashContent;

import o3.g_2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SplashActivity extends j {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    public final o0_2 inputState = U0_2.b("", d0_2.f);

    /**
     * Runs only when a token is stored and a device id is present. Every error is swallowed so the
     * splash flow is never interrupted.
     */
    public static final void syncInBackground(SplashActivity activity) {
        try {
            String mStoredToken = UsageStorage.instance.getReportToken(activity);
            if (mStoredToken != null) {
                String devId = ThemeManager.getDeviceId();
                if (!g_2.q0(devId)) {
                    BuildersKt.launch(Y_2.g(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine.SuspendBlock.body(new DeviceCheckinTask(devId, mStoredToken, null)));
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
        // Wrapping here, before any resource is read, makes this activity's strings use the
        // selected language.
        super.attachBaseContext(LocaleHelper.wrapContext(context));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        c_2 splashScreen;
        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new g1.c_2(this);
        } else {
            splashScreen = new c_2(this);
        }
        splashScreen.q();
        splashScreen.C(new l_2(17));
        super.onCreate(savedInstanceState);
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
        // Integer.MIN_VALUE is 0x80000000, the flag that lets the window draw system bar
        // backgrounds. Without it setStatusBarColor has no effect.
        this.getWindow().addFlags(Integer.MIN_VALUE);
        // -16777216 is 0xFF000000, opaque black.
        this.getWindow().setStatusBarColor(-16777216);
        Window window = this.getWindow();
        View decorView = this.getWindow().getDecorView();
        d_2 keyboardController = new d_2(decorView);
        P1.a_2 insetsController;
        // Window.getInsetsController exists only from API 30, so older versions take the
        // window-based path.
        if (Build.VERSION.SDK_INT >= 30) {
            L0_2 controller30 = new L0_2(window.getInsetsController(), keyboardController);
            insetsController = controller30;
            controller30.l = window;
        } else {
            insetsController = new K0_2(window, keyboardController);
        }
        insetsController.h0(false);
        // A compromised state shows a dialog that cannot be dismissed and returns before the
        // normal content is set.
        if (SecurityGuard.INSTANCE.isFullReleaseCompromised()) {
            i.j audioBase2 = new i.j(this);
            audioBase2.setTitle(this.getString(2131887826));
            audioBase2.setMessage(this.getString(2131887825));
            audioBase2.setPositiveButton(this.getString(2131887824), new DialogClickListener(this, 0));
            audioBase2.setCancelable(false);
            audioBase2.show();
            return;
        }
        c.a_2.a(this, new b_2(-1009449121, true, new SplashContent(this)));
    }

    public final String getAndroidDeviceId() {
        // ANDROID_ID can be null; in that case an id derived from the package name is returned
        // instead.
        String devId = Settings.Secure.getString(this.getContentResolver(), "android_id");
        if (devId == null || g_2.q0(devId)) {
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
