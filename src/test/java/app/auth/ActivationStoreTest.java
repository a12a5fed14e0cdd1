/*
 * Checks ActivationStore's round trip through its SharedPreferences under Robolectric. A saved
 * expiry date and days-left count read back, a blank activation code is not written, and clear
 * brings days left back to 0.
 */
package app.auth;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivationStoreTest {

    @Test
    public void savedActivationIsKeptUntilCleared() {
        Application app = RuntimeEnvironment.getApplication();
        ActivationStore store = ActivationStore.INSTANCE;
        // The third argument is only spaces, the blank case that the checks below expect to be
        // dropped.
        store.saveActivation(app, "2027-01-01", 12, "  ");
        SharedPreferences prefs = store.getPrefs(app);
        assertEquals(12, store.getDaysLeft(app));
        // Reads the expiry straight from the preferences under expire_at, which checks the stored
        // form and not just a getter.
        assertEquals("2027-01-01", prefs.getString("expire_at", null));
        // a blank code is not stored
        assertEquals(null, prefs.getString("code", null));
        store.clear(app);
        // After clear, days left reads as 0, the value for nothing stored.
        assertEquals(0, store.getDaysLeft(app));
    }
}
