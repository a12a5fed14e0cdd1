/*
 * Reads and writes the app's private settings file through the application context, so every
 * caller shares one file, and builds contexts that carry the stored language and font scale.
 * getPrefs and sharedPreferences are aliases of getPreferences.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.auth.AuthStore;
import app.auth.UserInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.io.FilesKt;

/**
 * The app's settings file (language, night mode, eye care, intensity, nickname, switches) and the
 * language applied to contexts.
 */
public final class LocaleHelper {
    public static final List<String> SUPPORTED_LANGUAGES = Arrays.asList("zh", "en", "ja");
    public static final List<String> supportedLanguages = SUPPORTED_LANGUAGES;

    public static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("brainrelax_settings", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefs(Context context) {
        return getPreferences(context);
    }

    public static SharedPreferences sharedPreferences(Context context) {
        return getPreferences(context);
    }

    public static String getLanguage(Context context) {
        return getPreferences(context).getString("language", "zh");
    }

    public static Locale toLocale(String language) {
        // zh maps to the Simplified Chinese locale; any other tag goes through
        // Locale.forLanguageTag, so en gives English, and an unknown tag still yields a Locale
        // rather than null.
        return "zh".equals(language) ? Locale.SIMPLIFIED_CHINESE : Locale.forLanguageTag(language);
    }

    /** The context with its configuration set to the stored language and text size. */
    public static Context wrapContext(Context context) {
        Locale locale = toLocale(getLanguage(context));
        // The configuration is copied, so the original context's configuration is left untouched.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // With no stored font_scale the current fontScale is kept, so only an explicit setting
        // overrides the system's.
        configuration.fontScale = getPreferences(context).getFloat("font_scale", configuration.fontScale);
        return context.createConfigurationContext(configuration);
    }

    public static boolean isDarkMode(Context context) {
        return getPreferences(context).getBoolean("dark_mode", false);
    }

    public static int getIntensity(Context context) {
        return getPreferences(context).getInt("intensity", 100);
    }

    public static void setIntensity(Context context, int intensity) {
        getPreferences(context).edit().putInt("intensity", intensity).apply();
    }

    /** The nickname set on this device, else the signed-in user's. */
    public static String getNickname(Context context) {
        String nickname = getPreferences(context).getString("nickname", null);
        // The user is read only when no nickname is stored; when there is neither, the result is
        // the empty string.
        UserInfo user = nickname == null ? AuthStore.INSTANCE.getUser(context) : null;
        return nickname != null ? nickname : user != null && user.nickname != null ? user.nickname : "";
    }

    /** Clears the settings and the cache directory. */
    public static void resetAppData(Context context) {
        // commit writes synchronously, so the settings are cleared before the cache files are
        // deleted.
        getPreferences(context).edit().clear().commit();
        File[] cached = context.getCacheDir().listFiles();
        // A null listing, as on an I/O error, is treated as empty, and the cache directory itself
        // stays.
        for (File file : cached != null ? cached : new File[0]) {
            FilesKt.deleteRecursively(file);
        }
    }
}
