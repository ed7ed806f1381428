/*
 * Logs Ann in through LoginJobTest.logIn, opens MainActivity and SettingActivity, logs out and
 * confirms. It checks that the login screen starts, that UserPrefs is cleared and that both
 * screens finish. It then destroys the settings page and posts LOGOUT_ACCOUNT_FROM_DESTROY on
 * EventBus, to check that nothing starts the login screen a second time.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** Logging out in SettingActivity returns to the login screen, clears the login and closes the account's screens. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @Before
    public void setUp() throws Exception {
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheLogin() throws Exception {
        LoginActivity login = LoginJobTest.logIn("secret1");
        // Waits for the login to complete and discards the MainActivity start it made.
        AccountScreens.nextStarted(login);
        assertTrue(UserPrefs.getInstance().isLoggedIn());

        // The personal tab's settings page, over the main screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The controller is kept so the settings page can later be taken through pause, stop and
        // destroy.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        setting.findViewById(R.id.tv_log_out).performClick();
        AccountScreens.confirmDialog();
        Intent next = AccountScreens.nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals("", UserPrefs.getInstance().getAccount());
        // The logged-out account's screens close, so a later account deletion logs out only once.
        assertTrue(main.isFinishing());
        assertTrue(setting.isFinishing());
        // The settings page is destroyed before the event is posted; the null check after the idle
        // shows it starts no second login screen in response.
        controller.pause().stop().destroy();
        EventBus.getDefault().post("LOGOUT_ACCOUNT_FROM_DESTROY");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(setting).getNextStartedActivity());
    }
}
