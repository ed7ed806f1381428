/*
 * Runs the device list and binding screens against the server rule, a simulated BLE scale and the
 * local device table. setUp registers an account through the server's send-code and register
 * calls, reading the verification code back from the server, then stores the login state and
 * profile as the login and profile screens would. The tests then cover four cases: merging scales
 * bound on the server with ones bound locally, binding a scale found by a scan, starting the scan
 * again when the screen returns, and asking for Bluetooth before opening a scale's settings.
 * runUntil is the shared wait, because replies from the server and the scale only land while the
 * main looper is advanced.
 */
package com.dornenex.healthu.business.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ScanningPhone;
import com.dornenex.healthu.StandInServer;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.vo.PPScaleDefine;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ActivityNavigator;
import unnamed.BodyScaleUtils;
import unnamed.DeviceInfoDbHelper;
import unnamed.ScaleManager;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** The scales of the account, listed on the device list, and a new one bound from there. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindingJobTest {

    private static final String EMAIL = "ann@example.org";

    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * The server behind the rule; setUp reads the verification code it issued for the address.
     */
    private final VendorServer server = standIn.server;
    private Application app;
    private UserPrefs prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = UserPrefs.instanceFor(app);
        // The simulated scale keeps static state, so each test starts it from its defaults.
        SimulatedScale.reset();

        // An account on the server, logged in here as LoginActivity leaves it.
        standIn.post("/api/user/sendCode", "email", EMAIL);
        // The register reply nests the new account under obj.father, and its uid becomes both the
        // main and the current user below.
        String uid = new JSONObject(standIn.post("/api/user/register", "uid", "", "email", EMAIL, "password", "secret1",
                "emailCode", server.verificationCode(EMAIL))).getJSONObject("obj").getJSONObject("father").getString("uid");
        prefs.setLoggedIn(true);
        prefs.setLoginEmail(EMAIL);
        prefs.setMainUserUid(uid);
        prefs.setCurrentUserUid(uid);
        // The profile, as UserInfoEditActivity stores it.
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setEmail(EMAIL);
        user.setUserName("Ann");
        user.setSex(0);
        user.setAge(30);
        user.setHeightCm(168);
        UserInfoDbManager.getInstance().save(user);
    }

    /** Runs the main looper while the server and the simulated scale answer. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of 100 ms of looper time plus a 10 ms real sleep, about 30 simulated
        // seconds, give background threads time to post their results; the final assert fails the
        // test if the condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theListShowsTheScalesBoundToTheAccount() throws Exception {
        // Bound from another phone of the same account.
        standIn.post("/api/device/bind", "deviceJson", new JSONArray().put(new JSONObject()
                .put("email", EMAIL).put("address", "CF:E7:00:00:00:09").put("name", "Kitchen scale")).toString());
        // Bound on this phone, its upload refused: the sync keeps it (it stays bound here).
        DeviceInfo local = new DeviceInfo();
        local.setAddress("CF:E7:00:00:00:01");
        local.setName("Bathroom scale");
        // Inserted only in the local table, so the sync below has to merge it with what the server
        // returns.
        DeviceInfoDbHelper.insert(local);
        // The main screen's sync of the bound scales.
        BodyScaleUtils.syncDeviceList(app, prefs);
        // The server's scale only appears once the sync's reply is handled, so the test waits for
        // its row, then checks that the local scale survived the merge.
        runUntil(() -> DeviceInfoDbHelper.findByAddress("CF:E7:00:00:00:09") != null);
        assertNotNull(DeviceInfoDbHelper.findByAddress("CF:E7:00:00:00:01"));

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_binding);
        // Measuring and laying out the RecyclerView makes it create its row views; unlaid,
        // getChildAt(0) would have no row to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Two rows: the scale from the server and the one bound on this phone.
        assertEquals(2, rows.getAdapter().getItemCount());
        TextView name = rows.getChildAt(0).findViewById(R.id.tv_ble_deviceName);
        // The first row shows the scale that came from the server.
        assertEquals("Kitchen scale", name.getText().toString());
    }

    @Test
    public void addDeviceFindsTheScaleAndBindsIt() throws Exception {
        // Scanning is switched on and the scale manager initialised before any screen starts a
        // scan.
        ScanningPhone.turnOn();
        ScaleManager.getInstance().init(app);

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        // The bottom bar starts the binding screen; the test builds that screen from the started
        // intent.
        list.findViewById(R.id.llBottom).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BindNewDeviceActivity.class.getName(), next.getComponent().getClassName());

        BindNewDeviceActivity bind = Robolectric.buildActivity(BindNewDeviceActivity.class, next).setup().get();
        // Binding counts as done once the found scale's row exists with flag 1.
        runUntil(() -> {
            DeviceInfo row = DeviceInfoDbHelper.findByAddress("CF:E7:00:00:00:01");
            return row != null && row.getFlag() == 1;
        });
        assertTrue(bind.isFinishing());
        // The account's list on the server must now hold exactly that one scale.
        JSONArray bound = new JSONObject(standIn.post("/api/device/list", "email", EMAIL)).getJSONArray("obj");
        assertEquals(1, bound.length());
        assertEquals("CF:E7:00:00:00:01", bound.getJSONObject(0).getString("address"));
        // The stored row also received a name from the binding.
        assertNotNull(DeviceInfoDbHelper.findByAddress("CF:E7:00:00:00:01").getName());
    }

    @Test
    public void theSearchStartsAgainWhenTheUserComesBack() throws Exception {
        ScanningPhone.turnOn();
        ScaleManager.getInstance().init(app);
        // The simulated scale answers by default with this address, which is already stored, so
        // the first scan finds nothing new.
        DeviceInfo old = new DeviceInfo();
        old.setAddress("CF:E7:00:00:00:01");
        DeviceInfoDbHelper.insert(old);
        Intent intent = new Intent(app, BindNewDeviceActivity.class).putExtra("BIND_SCALE", true);
        // Only the scale bound before is in range; the user leaves, turns the new one on and comes back.
        ActivityController<BindNewDeviceActivity> bind = Robolectric.buildActivity(BindNewDeviceActivity.class, intent).setup();
        // Two seconds let the first scan run and pass over the known scale.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        bind.pause().stop();
        SimulatedScale.set("mac", "CF:E7:00:00:00:02");
        // Only a scan started again on restart and resume can find the scale now answering as the
        // new address the wait below needs.
        bind.restart().resume();
        runUntil(() -> DeviceInfoDbHelper.findByAddress("CF:E7:00:00:00:02") != null);
    }

    @Test
    public void aTorreScaleTappedWithBluetoothOffOpensItsSettingsOnceBluetoothIsOn() {
        ScanningPhone.turnOn();
        // With the adapter off, tapping a scale has to ask for Bluetooth first.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        DeviceInfo torre = new DeviceInfo();
        torre.setAddress("CF:E7:00:00:00:01");
        torre.setName("Bathroom scale");
        torre.setProtocolType(PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType());
        DeviceInfoDbHelper.insert(torre);

        DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcv_binding);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The tap asks for Bluetooth with a for-result request instead of opening the settings
        // page.
        rows.getChildAt(0).findViewById(R.id.mDeviceInfoLL).performClick();
        ShadowActivity.IntentForResult enable = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.intent.getAction());
        // Bluetooth is on before the result arrives, as after the user accepts the system prompt.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The navigator's guard against two starts within a second (static) holds nothing from the test before.
        ActivityNavigator.lastStartClass = null;
        // The OK result sent back to the list makes it go on to the settings page of the tapped
        // scale.
        shadowOf(list).receiveResult(enable.intent, Activity.RESULT_OK, null);

        assertEquals(new ComponentName(app, DeviceSettingActivity.class), shadowOf(list).getNextStartedActivity().getComponent());
    }
}
