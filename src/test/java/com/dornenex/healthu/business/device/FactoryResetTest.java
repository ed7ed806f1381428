/*
 * Checks three actions of DeviceSettingActivity against a simulated scale reached over the
 * shadowed Bluetooth stack. openConnectedPage prepares the scale, a user and the page's device,
 * then waits for a live connection. Each test taps one row, confirms the CommonDialog that opens
 * and waits through runUntil for the toast or status text reporting success. It then reads the
 * effect back from the simulated scale or the dialog.
 */
package com.dornenex.healthu.business.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ScanningPhone;
import com.dornenex.healthu.StandInServer;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.business.device.PPUnitType;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.CommonDialog;
import unnamed.DeviceInfoDbHelper;
import unnamed.ScaleManager;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/** The scale settings page's factory reset, time sync and firmware update reach the connected scale and tell how they went. */
@RunWith(RobolectricTestRunner.class)
public class FactoryResetTest {

    @Rule
    public final StandInServer standIn = new StandInServer();

    /**
     * Up to 300 rounds of 100 ms of looper time and a 10 ms real sleep, failing the test if the
     * condition never holds.
     */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The settings page of a bound Torre scale, once its live connection stands. */
    private static DeviceSettingActivity openConnectedPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScanningPhone.turnOn();
        // The scale's static state is reset before its protocol and stored history are set, so
        // nothing carries over from another test.
        SimulatedScale.reset();
        // A Torre scale: the settings page keeps a live connection to those.
        SimulatedScale.set("protocol", "Torre");
        // The scale keeps a weighing that no phone has fetched yet.
        SimulatedScale.set("history", "2026-01-01 08:00:00/70.0/500");
        ScaleManager.getInstance().init(app);
        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setEmail("ann@example.org");
        user.setUserName("Ann");
        UserInfoDbManager.getInstance().save(user);

        DeviceInfo scale = new DeviceInfo();
        scale.setAddress("CF:E7:00:00:00:01");
        scale.setName("Scale");
        scale.setProtocolType(PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.getType());
        // As the device list opens the page for the tapped scale.
        DeviceSettingActivity.Companion.setDeviceInfo(scale);
        // The page reads its scale from the static holder set just above, so that must happen
        // before the activity is built.
        DeviceSettingActivity page = Robolectric.buildActivity(DeviceSettingActivity.class).setup().get();
        // Each test acts only after the page reports a live connection.
        runUntil(() -> page.getConnectState());
        return page;
    }

    @Test
    public void confirmedResetErasesTheScale() throws Exception {
        DeviceSettingActivity page = openConnectedPage();
        // One stored weighing before the reset, so an empty history afterwards shows the erase
        // reached the scale.
        assertEquals(1, SimulatedScale.get().history.size());

        page.findViewById(R.id.mRestoringFactorySettingsLL).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        // The reset's answer arrives asynchronously, so success is judged by the toast text.
        runUntil(() -> page.getString(R.string.device_reset_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SimulatedScale.get().history.isEmpty());
    }

    @Test
    public void confirmedTimeSyncWritesTheAppsUnit() throws Exception {
        // Unit 1 is set before the page opens, and the sync must write it to the scale as pounds.
        UserPrefs.getInstance().setWeightUnit(1);
        DeviceSettingActivity page = openConnectedPage();

        page.findViewById(R.id.mSyncSystemTimeLL).performClick();
        ((CommonDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        runUntil(() -> page.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        // The scale's unit ends as the pound type code.
        assertEquals(PPUnitType.Unit_LB.getType(), SimulatedScale.get().unit);
    }

    @Test
    public void confirmedFirmwareUpdateClosesItsQuestion() throws Exception {
        // The server offers firmware version 9.9.9, so the page can find an update.
        standIn.server.setLatestFirmware("CF568", "9.9.9");
        DeviceSettingActivity page = openConnectedPage();
        // The scale is on the home Wi-Fi, as an update needs.
        DeviceInfo stored = new DeviceInfo();
        stored.setAddress("CF:E7:00:00:00:01");
        stored.setSsid("HomeWifi");
        // Saved under the same address, this gives the stored scale a Wi-Fi name.
        DeviceInfoDbHelper.save(stored);
        // The update row is tapped only after the page has flagged an update.
        runUntil(page::isUpgrade);

        page.findViewById(R.id.mVersionUpdateLL).performClick();
        CommonDialog question = (CommonDialog) ShadowDialog.getLatestDialog();
        question.confirmView.performClick();
        TextView state = page.findViewById(R.id.mVersionUpdateStateTV);
        // Waits until the status text reads the update success string.
        runUntil(() -> page.getString(R.string.update_success).contentEquals(state.getText()));
        // The confirmed question must be dismissed, not left over the page.
        assertFalse(question.isShowing());
    }
}
