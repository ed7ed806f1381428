/*
 * Checks that the Wi-Fi setup page of a stored scale picks up the phone's current network, keeps
 * the password field open and, on next, starts WifiActivateHotspotActivity. The scale row is
 * inserted by MAC, and the same MAC goes in the intent extra so the page can find its device. The
 * connection info is set on the shadow WifiManager before the page is built. The page reads the
 * network only after the Wi-Fi-enabled broadcast, so the test sends that broadcast and then polls
 * the SSID field.
 */
package com.dornenex.healthu.business.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.EditText;

import com.dornenex.android.db.bean.DeviceInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import unnamed.DeviceInfoDbHelper;
import unnamed.UserPrefs;

/** The Wi-Fi setup page of a bound scale, on the phone's 2.4 GHz network: the password goes on to the scale's activation step. */
@RunWith(RobolectricTestRunner.class)
public class WifiSetupPageTest {

    private static final String MAC = "CF:E7:00:00:00:01";

    @Test
    public void nextOnA24GhzNetworkGoesOnToTheScale() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.instanceFor(app).setLoggedIn(true);
        DeviceInfo scale = new DeviceInfo();
        scale.setAddress(MAC);
        DeviceInfoDbHelper.insert(scale);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("HomeWifi");
        shadowOf(joined).setNetworkId(1);
        // 2437 MHz lies in the 2.4 GHz band, which is the case under test.
        shadowOf(joined).setFrequency(2437);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(joined);

        Intent intent = new Intent(app, WifiConfigActivity.class).putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", MAC);
        WifiConfigActivity page = Robolectric.buildActivity(WifiConfigActivity.class, intent).setup().get();
        // The page reads the network 0.8 s after the system says the phone's Wi-Fi is on.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        // Runs at most 50 rounds of 100 ms of looper time and 100 ms of real time, about 5 s, well
        // past the 0.8 s delay.
        for (int i = 0; i < 50 && !"HomeWifi".equals(page.etWifiName.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("HomeWifi", page.etWifiName.getText().toString());
        EditText key = page.etWifiKey;
        // The key field is checked to be enabled on this network before the password is typed into
        // it.
        assertTrue(key.isEnabled());
        key.setText("secret123");
        page.findViewById(com.dornenex.gplus.R.id.tvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WifiActivateHotspotActivity.class.getName(), next.getComponent().getClassName());
    }
}
