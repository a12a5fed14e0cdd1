/*
 * Keeps one random UUID per installation. It is made lazily on the first call after NetworkClient
 * has an app context and stored in its own preferences file, so it survives restarts; the three
 * getters all return it. applyTheme reads the eye-care flag and sets or clears a translucent
 * orange foreground on the window's decor view.
 */
package app.theme;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;

import app.auth.NetworkClient;
import app.core.LocaleHelper;

import java.util.UUID;

/**
 * Holds this installation's device id (the fingerprint sent with activation checks, check-ins and
 * reports) and applies the eye-care setting to a screen.
 */
public final class ThemeManager {
    private static volatile String deviceId;

    /** Made once and kept in its own preferences file; blank before the app has a context. */
    public static synchronized String getDeviceId() {
        Context context = NetworkClient.appContext;
        // synchronized stops two first calls from making different ids. Until appContext is set,
        // the id stays null, so a later call tries again.
        if (deviceId == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("brainrelax_device", Context.MODE_PRIVATE);
            String stored = prefs.getString("device_id", null);
            if (stored == null) {
                stored = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", stored).apply();
            }
            deviceId = stored;
        }
        return deviceId != null ? deviceId : "";
    }

    public static String getCurrentId() {
        return getDeviceId();
    }

    public static String deviceFingerprint() {
        return getDeviceId();
    }

    /** Eye care lays a warm, translucent tint over the screen. */
    public static void applyTheme(Activity activity) {
        boolean eyeCare = LocaleHelper.getPreferences(activity).getBoolean("eye_care", false);
        // 0x33FFA726 is ARGB with alpha 0x33, about 20 percent opacity; null removes an earlier
        // tint, so turning the setting off takes effect on the next call.
        activity.getWindow().getDecorView().setForeground(eyeCare ? new ColorDrawable(0x33FFA726) : null);
    }
}
