/* Stub: a renamed androidx.appcompat.app.AppCompatDelegate: setDefaultNightMode. */
package appcompat;

public final class AppCompatDelegate {
    public static void setDefaultNightMode(int mode) {
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(mode);
    }
}
