package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** A new account is registered in RegisterActivity with the mailed code, then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    private static final String EMAIL = "bea@example.org";

    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * Read from the rule when the test object is built, so the test's server lookups go to the
     * same object the rule holds.
     */
    private final VendorServer server = standIn.server;

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerWithTheMailedCodeThenLogIn() throws Exception {
        Intent open = new Intent().putExtra("PARAMS_LOGIN", 1);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        type(register, R.id.rg_et_email, EMAIL);
        register.findViewById(R.id.tv_rg_send).performClick();
        // The code arrives asynchronously; reading it before the server records one would type
        // null into the field.
        AccountScreens.idleUntil(() -> server.verificationCode(EMAIL) != null);

        // The code the server generated is typed, not a fixed value, so the test follows whatever
        // the server issued.
        type(register, R.id.rg_et_verification, server.verificationCode(EMAIL));
        type(register, R.id.rg_et_upPassword, "secret1");
        type(register, R.id.rg_et_confirmPassword, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_login)).setChecked(true);
        // Confirm is clicked only once the code, both matching passwords and the checked box are
        // in place.
        register.findViewById(R.id.tv_confirm).performClick();

        // The new account is logged in and goes on to fill in its profile.
        Intent profile = AccountScreens.nextStarted(register);
        assertEquals("com.dornenex.healthu.ui.activity.UserInfoEditActivity", profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("FLAG_REGISTER_NEW_USER", false));
        Map<String, Object> account = server.account(EMAIL);
        assertEquals(EMAIL, account.get("email"));
        // The account's mainUid on the server must have been copied into the local prefs as the
        // main user.
        assertEquals(account.get("mainUid"), UserPrefs.getInstance().getMainUserId());

        // Logged out, the same e-mail and password log in again.
        UserPrefs.getInstance().resetToDefaults();
        // The prefs were reset just above, so this login starts with no stored account or uid.
        Intent fromSplash = new Intent().putExtra("LOGIN_FLAG_FIRST", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromSplash).setup().get();
        type(login, R.id.login_et_email, EMAIL);
        type(login, R.id.et_password, "secret1");
        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        login.findViewById(R.id.tv_login_btn).performClick();
        Intent main = AccountScreens.nextStarted(login);
        assertEquals("com.dornenex.healthu.ui.activity.MainActivity", main.getComponent().getClassName());
        assertEquals(EMAIL, UserPrefs.getInstance().getAccount());
        // After logging in again, the uid in prefs must equal the mainUid registration produced.
        assertEquals(account.get("mainUid"), UserPrefs.getInstance().getUid());
    }
}
