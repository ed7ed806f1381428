/*
 * Binds a Wi-Fi scale by its SN against a local VendorServer held by a JUnit rule, then checks
 * both the phone's device table and the server's device list. setUp registers an account through
 * the server's sendCode and register endpoints and writes the returned father uid into UserPrefs
 * as the logged-in main user, so later requests carry that account. The first test walks the
 * status page, scanner and bind page by building each activity from the Intent the previous one
 * started. The second calls WifiScaleFlow directly, twice for the same SN, and checks the device
 * table. runUntil polls the main looper because the results appear only after later looper turns.
 */
package com.dornenex.healthu.business.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceInfoDbHelper;
import unnamed.UserPrefs;
import unnamed.WifiScaleFlow;
import vendorserver.VendorServer;

/** A Wi-Fi scale bound by the SN code scanned from its label, from the Wi-Fi diagnosis page. */
@RunWith(RobolectricTestRunner.class)
public class WifiScanBindJobTest {

    private static final String EMAIL = "ann@example.org";
    private static final String SN = "LF0123456789ABCD";

    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * Read once from the rule while the instance is built, so it comes after standIn in
     * declaration order.
     */
    private final VendorServer server = standIn.server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.instanceFor(app);
        standIn.post("/api/user/sendCode", "email", EMAIL);
        // register needs the code the server recorded for the sendCode request just above, so
        // sendCode must come first; the uid is read from obj.father in the JSON reply.
        String uid = new JSONObject(standIn.post("/api/user/register", "uid", "", "email", EMAIL, "password", "secret1",
                "emailCode", server.verificationCode(EMAIL))).getJSONObject("obj").getJSONObject("father").getString("uid");
        prefs.setLoggedIn(true);
        prefs.setLoginEmail(EMAIL);
        prefs.setMainUserUid(uid);
        // The scanner activity is built in the first test, and the camera permission is granted
        // here beforehand so the app sees it as already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds of 100 ms of looper time plus a 10 ms real sleep, which is about
        // 30 s of virtual time; the real sleep gives other threads time to post their results, and
        // the assert below fails the test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theScannedSnIsBoundToTheAccount() throws Exception {
        WifiStatusActivity status = Robolectric.buildActivity(WifiStatusActivity.class).setup().get();
        status.findViewById(R.id.ll_scan_code).performClick();
        Intent toScanner = shadowOf(status).getNextStartedActivity();
        assertEquals(WifiScanCodeActivity.class.getName(), toScanner.getComponent().getClassName());

        WifiScanCodeActivity scanner = Robolectric.buildActivity(WifiScanCodeActivity.class, toScanner).setup().get();
        // The scanned text ends with CR LF, and the bind page is checked below to show the SN
        // alone, so the line ending must be dropped on the way.
        scanner.wifiZxingCode.scan(SN + "\r\n");
        shadowOf(Looper.getMainLooper()).idle();
        Intent toBind = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WifiScanSuccessAndAtOutSnCodeActivity.class.getName(), toBind.getComponent().getClassName());

        WifiScanSuccessAndAtOutSnCodeActivity bind =
                Robolectric.buildActivity(WifiScanSuccessAndAtOutSnCodeActivity.class, toBind).setup().get();
        assertEquals(SN, ((TextView) bind.findViewById(R.id.tv_sn)).getText().toString());
        bind.findViewById(R.id.bt_at_binding).performClick();
        // The bind page finishing itself is the signal this test uses to tell that binding is
        // over.
        runUntil(bind::isFinishing);

        DeviceInfo row = DeviceInfoDbHelper.getInstance().queryBySn(SN);
        // Flag 1 on the local row counts as bound; the server's list must then hold exactly one
        // device, with this SN.
        assertEquals(1, row.getFlag());
        JSONArray bound = new JSONObject(standIn.post("/api/device/list", "email", EMAIL)).getJSONArray("obj");
        assertEquals(1, bound.length());
        assertEquals(SN, bound.getJSONObject(0).getString("sn"));
    }

    /** A scale bound by its SN alone, then set up with its MAC: its one row now holds the MAC. */
    @Test
    public void theScaleBoundBySnTakesItsMacWhenSetUp() throws Exception {
        WifiScaleFlow flow = new WifiScaleFlow(RuntimeEnvironment.getApplication());
        // The first bind carries only the SN, with no MAC and no network name.
        flow.bindWifiScale(SN, false, null, (String) null);
        runUntil(() -> DeviceInfoDbHelper.getInstance().queryBySn(SN) != null);
        // The second bind of the same SN adds a MAC and a network name; the final count of one row
        // shows that this updates the SN's row instead of adding a second one.
        flow.bindWifiScale(SN, false, "CF:E7:00:00:00:05", "HomeWifi");
        runUntil(() -> DeviceInfoDbHelper.getInstance().findByAddress("CF:E7:00:00:00:05") != null);

        assertEquals(1, DeviceInfoDbHelper.getAll().size());
    }
}
