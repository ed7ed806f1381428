package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornenex.healthu.R;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.ServerApi;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** A returning user logs in with e-mail and password against the server stand-in, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static final String MAIN = "com.dornenex.healthu.ui.activity.MainActivity";

    private VendorServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        AccountScreens.noAccount();
        server = new VendorServer();
        server.start(0);
        System.setProperty("server.url", server.getUrl());
        context = RuntimeEnvironment.getApplication();
        // The account exists already (no code was mailed, so none is asked).
        AtomicBoolean made = new AtomicBoolean();
        ServerApi.getInstance().addRegisterUser("uid-ann", "ann@example.org", "secret1", "", context, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                made.set(true);
            }
        });
        AccountScreens.idleUntil(made::get);
        assertTrue(made.get());
    }

    @After
    public void tearDown() {
        System.clearProperty("server.url");
        server.stop();
    }

    private LoginActivity logIn(String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_email)).setText("ann@example.org");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.tv_login_btn).performClick();
        // A returning user is warned once that the account's data replaces this phone's.
        AccountScreens.confirmDialog();
        return login;
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneOpensMain() throws Exception {
        LoginActivity refused = logIn("secret2");
        AccountScreens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.loginFail), ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertFalse(refused.isFinishing());

        LoginActivity login = logIn("secret1");
        Intent main = AccountScreens.nextStarted(login);
        assertEquals(MAIN, main.getComponent().getClassName());
        UserPrefs prefs = UserPrefs.getInstance();
        assertTrue(prefs.isLoggedIn());
        assertEquals("ann@example.org", prefs.getAccount());
        assertEquals("uid-ann", prefs.getMainUserId());
        assertEquals("uid-ann", prefs.getUid());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logoutReturnsToLoginAndClearsTheLogin() throws Exception {
        LoginActivity login = logIn("secret1");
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
