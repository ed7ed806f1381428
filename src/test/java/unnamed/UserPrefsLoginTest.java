/*
 * Writes UserPrefs with the values a login stores, then checks two things. resetToDefaults, the
 * logout path, clears the account fields, sets force-login, and keeps the agreement flag and the
 * language. Strings saved with putUserString are stored under the main user uid, so a value
 * written for one main user cannot be read once another main uid is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The prefs of a logged-in user, written as the login screen writes them and read back. */
@RunWith(RobolectricTestRunner.class)
public class UserPrefsLoginTest {

    private Application app;
    private UserPrefs prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Prefs are bound to the Robolectric application, so both tests read the same store.
        prefs = UserPrefs.instanceFor(app);
    }

    /** What LoginActivity stores on a successful login. */
    private void logIn() {
        prefs.setLoggedIn(true);
        prefs.setLoginEmail("ann@example.org");
        prefs.setLoginPassword("secret1");
        prefs.setMainUserUid("father-1");
        prefs.setCurrentUserUid("son-2");
        prefs.setLoginFlag(false);
    }

    @Test
    public void logoutForgetsTheAccountButKeepsAgreementAndLanguage() {
        // Set before logIn so the test can show that the reset keeps them.
        prefs.setAgreeProtocol(true);
        prefs.setLanguage("English");
        logIn();

        prefs.resetToDefaults();

        assertFalse(prefs.isLogin());
        assertEquals("", prefs.getUid());
        assertEquals("", prefs.getAccount());
        assertEquals("", prefs.getMainUid());
        // The login screen then opens without a way back.
        assertTrue(prefs.isForceLogin());
        assertTrue(prefs.isAgreeProtocol());
        assertEquals("English", prefs.getLanguage());
    }

    @Test
    public void userStringsBelongToTheMainUser() {
        logIn();
        prefs.putUserString("weights", "[70]");
        assertEquals("[70]", prefs.getUserString("weights"));

        prefs.setMainUserUid("father-9");
        // Under the new main uid the key is missing, and "[]" comes back as the empty default.
        assertEquals("[]", prefs.getUserString("weights"));
    }
}
