package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dornenex.healthu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** Logging out in SettingActivity returns to the login screen and clears the login. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

    private VendorServer server;

    @Before
    public void setUp() throws Exception {
        server = new VendorServer();
        server.start(0);
        System.setProperty("server.url", server.getUrl());
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
    }

    @After
    public void tearDown() {
        System.clearProperty("server.url");
        server.stop();
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheLogin() throws Exception {
        LoginActivity login = LoginJobTest.logIn("secret1");
        AccountScreens.nextStarted(login);
        assertTrue(UserPrefs.getInstance().isLoggedIn());

        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity setting = controller.get();
        setting.findViewById(R.id.tv_log_out).performClick();
        AccountScreens.confirmDialog();
        Intent next = AccountScreens.nextStarted(setting);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertEquals("", UserPrefs.getInstance().getAccount());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
