/*
 * Logs in through LoginActivity against an account held by the StandInServer rule's VendorServer,
 * first with a wrong password and then with the right one, and checks what UserPrefs and the next
 * screen show. A second test feeds a hand-written login reply straight to
 * BodyScaleUtils.handleLogin. LogoutJobTest also uses the static logIn helper.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.entity.UserLoginBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.BodyScaleUtils;
import unnamed.JsonUtils;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** A returning user logs in with e-mail and password against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    /**
     * Compared as a class-name string with the started Intent's component.
     */
    static final String MAIN = "com.dornenex.healthu.ui.activity.MainActivity";

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Registers uid-ann with this e-mail and password on the server before each test, so only
        // the password typed decides the outcome.
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
    }

    /**
     * Fills a fresh LoginActivity with Ann's e-mail and the given password, ticks the checkbox,
     * taps the button and confirms the warning dialog. It returns at once, so the caller must wait
     * for the server's reply.
     */
    static LoginActivity logIn(String password) throws InterruptedException {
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
        // The reply arrives from the server's thread, so the looper is run until a toast exists
        // instead of reading it straight away.
        AccountScreens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(context.getString(R.string.loginFail), ShadowToast.getTextOfLatestToast());
        assertFalse(UserPrefs.getInstance().isLoggedIn());
        assertFalse(refused.isFinishing());

        // A new LoginActivity is built for the second try; only UserPrefs and the database carry
        // over from the refused one.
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

    /** The login answer names no family (no "son"): it is applied, and a member left on the phone goes. */
    @Test
    public void answerWithoutFamilyRemovesAMemberLeftOnThePhone() {
        UserPrefs prefs = UserPrefs.getInstance();
        // Ann is current and the reply names her as father; uid-old, saved with only a uid, is the
        // member left on the phone.
        prefs.setUid("uid-ann");
        UserInfo left = new UserInfo();
        left.setUid("uid-old");
        UserInfoDbManager.getInstance().save(left);
        UserLoginBean answer = JsonUtils.fromJson("{\"code\":200,\"obj\":{\"father\":"
                + "{\"uid\":\"uid-ann\",\"email\":\"ann@example.org\",\"userName\":\"Ann\"}}}", UserLoginBean.class);

        BodyScaleUtils.handleLogin(prefs, answer);

        // After handleLogin the database holds exactly one user, Ann, so a member missing from the
        // reply has been deleted.
        assertEquals(1, UserInfoDbManager.getInstance().getAll().size());
        assertEquals("uid-ann", UserInfoDbManager.getInstance().getAll().get(0).getUid());
    }
}
