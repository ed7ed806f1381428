/*
 * Robolectric tests that run a whole weighing against a simulated Bluetooth scale, with a local
 * vendor server supplied by the StandInServer rule. phone turns on scanning, resets the simulated
 * scale to report 72.4 kg at 480 ohm and signs in u1; bindScale stores a device record of the
 * chosen type. Both must run before MainActivity is built. weigh taps the scale button, builds the
 * measuring popup from the intent that button started and samples the popup's weight text for
 * several seconds. Each test then checks which member got the stored records, and also the
 * server's upload history, the member-choice dialog or the Wi-Fi setup dialog.
 */
package com.dornenex.healthu.ui.scalemeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.ScanningPhone;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.norveto.ppscale.business.ble.SimulatedScale;
import com.norveto.ppscale.vo.PPScaleDefine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BodyFatService;
import unnamed.DeviceInfoDbHelper;
import unnamed.FcDialog;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * Weighing on the (simulated) Bluetooth scale from the main screen: the measuring popup shows the
 * weight, gives the reading to the family member it belongs to, stores and uploads it, and the home
 * tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class WeighOnScaleTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    /**
     * Field initialisers run top to bottom, so standIn is already set when its server is read
     * here.
     */
    private final VendorServer server = standIn.server;

    /**
     * Every profile has height 175, age 35 and sex 1; the test for another member changes sex to 0
     * for one of them.
     */
    private static UserInfo user(String uid, String name) {
        UserInfo u = new UserInfo();
        u.setUid(uid);
        u.setUserName(name);
        u.setHeightCm(175);
        u.setAge(35);
        u.setSex(1);
        return u;
    }

    /**
     * The reading is stamped one day (86,400,000 ms) before now and has no BMI. The first test
     * relies on that missing BMI when it checks the home tab.
     */
    private static BodyFat earlier(String uid, double kg) {
        BodyFat b = new BodyFat();
        b.setUid(uid);
        b.setInfoId(UUID.randomUUID().toString());
        b.setSex(1);
        b.setWeightKg(kg);
        b.setTimeStamp(System.currentTimeMillis() - 86_400_000L);
        return b;
    }

    /**
     * Advances the main looper by 100 ms, seconds times ten. After each step it sleeps 10 ms of
     * real time, so background threads can post their results. A value of 0 runs no steps.
     */
    private static void run(long seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The phone (Bluetooth and location on, the app signed in as u1) and a scale measuring 72.4 kg at 480 ohm. */
    private static void phone(Application app) {
        ScanningPhone.turnOn();
        SimulatedScale.reset();
        SimulatedScale.set("weight", "72.4");
        SimulatedScale.set("impedance", "480");
        UserPrefs prefs = UserPrefs.instanceFor(app);
        prefs.setUid("u1");
        prefs.setMainUserId("u1");
        prefs.setEmail("ann@example.com");
        prefs.setLoginStatus(true);
        // The stored weight of 72.0 kg is close to the scale's 72.4.
        prefs.setWeight(72.0f);
    }

    /**
     * All tests use the same address and name; only the device type varies.
     */
    private static void bindScale(PPScaleDefine.PPDeviceType type) {
        DeviceInfo scale = new DeviceInfo();
        scale.setAddress("CF:E7:00:00:00:01");
        scale.setName("BodyFat Scale");
        scale.setDeviceType(type.getType());
        DeviceInfoDbHelper.save(scale);
    }

    /** Taps the scale button and runs the measuring popup it opens; the weights it showed go to shown. */
    private static ActivityController<ScaleMeasurePopupWindowActivity> weigh(MainActivity main, List<String> shown) throws Exception {
        // Lets the main screen settle before the tap, so the scale button is bound.
        run(1);
        main.findViewById(R.id.iv_scale).performClick();
        run(1);
        // The popup is built from this exact intent, so it gets the same extras the main screen
        // put in.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ScaleMeasurePopupWindowActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<ScaleMeasurePopupWindowActivity> popup =
                Robolectric.buildActivity(ScaleMeasurePopupWindowActivity.class, started).setup();
        TextView weight = popup.get().findViewById(R.id.tv_weight_kg);
        // Samples 80 times, with 100 ms of looper time and 20 ms of real time each. A text is
        // recorded only when it is not empty and differs from the last one recorded. For example,
        // "", "72.0kg", "72.0kg", "72.4kg" gives [72.0kg, 72.4kg].
        for (int i = 0; i < 80; i++) {
            run(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String text = weight.getText().toString();
            if (!text.isEmpty() && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) shown.add(text);
            Thread.sleep(20);
        }
        // Three more seconds let saving and uploading finish after the sampling.
        run(3);
        return popup;
    }

    @Test
    public void readingIsShownAttributedStoredUploadedAndOnHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phone(app);
        // The family: Ann (signed in, 72 kg lately) and Bob (95 kg); the scale is bound.
        UserInfoDbManager.getInstance().save(user("u1", "Ann"));
        UserInfoDbManager.getInstance().save(user("u2", "Bob"));
        BodyFatService.saveBodyFat(earlier("u1", 72.0));
        BodyFatService.saveBodyFat(earlier("u2", 95.0));
        bindScale(PPScaleDefine.PPDeviceType.PPDeviceTypeCF);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<String> shown = new ArrayList<>();
        ActivityController<ScaleMeasurePopupWindowActivity> popup = weigh(main, shown);
        // At least two distinct values show that the popup updated live rather than showing only
        // the final weight.
        assertTrue("live weights shown: " + shown, shown.size() >= 2);
        assertEquals("72.4", shown.get(shown.size() - 1).replace("kg", ""));

        BodyFat stored = BodyFatService.findLatestRecord("u1");
        assertEquals(72.4, stored.getWeightKg(), 1e-6);
        // BMI is 72.4 / 1.75² = 72.4 / 3.0625 ≈ 23.64, using the profile height of 175, so it must
        // lie between 23 and 24.
        assertTrue(stored.getBmi() > 23 && stored.getBmi() < 24);
        // u2's latest record is still its earlier 95 kg, so the reading was not given to the
        // member far from 72.4.
        assertEquals(95.0, BodyFatService.findLatestRecord("u2").getWeightKg(), 1e-6);

        // Asks the vendor server for the first page of ten entries in u1's weight history. The
        // stored record's infoId in the reply shows the upload used the same record id.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.getUrl() + "/api/weight/history")
                .post(new FormBody.Builder().add("uid", "u1").add("pageNo", "1").add("pageSize", "10").build())
                .build()).execute()) {
            String body = response.body().string();
            assertTrue(body, body.contains(stored.getInfoId()));
        }

        popup.pause().stop().destroy();
        // Closing the popup and running two seconds lets the existing home tab react to the new
        // record.
        run(2);
        // the home tab, which showed no BMI before (earlier records without one), shows the new one
        assertEquals(View.VISIBLE, main.findViewById(R.id.mHeartRateTV).getVisibility());
        // A newly built main screen must show the stored 72.4 in its weight text.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        run(2);
        assertEquals("72.4", ((TextView) main.findViewById(R.id.mWeightKgTV)).getText().toString());
    }

    /**
     * Bob (signed in, male) and Ada (female) both weigh about 72 kg: the popup asks whose reading
     * it is and Ada is picked; her record, and an offline one of the scale's that matches only her,
     * are computed for her (sex, age, height), not for Bob.
     */
    @Test
    public void readingOfAnotherMemberIsComputedForHer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phone(app);
        // US locale keeps the date digits ASCII. The scale gets one offline record at 74.4 kg,
        // stamped yesterday.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - 86_400_000L));
        SimulatedScale.set("history", yesterday + " 07:40:00/74.4/480");
        UserInfo ada = user("u2", "Ada");
        ada.setSex(0);
        UserInfoDbManager.getInstance().save(user("u1", "Bob"));
        UserInfoDbManager.getInstance().save(ada);
        BodyFatService.saveBodyFat(earlier("u1", 72.0));
        // Both earlier weights, 72.0 and 72.5, are near 72.4, so the popup cannot choose a member
        // by weight and must ask.
        BodyFatService.saveBodyFat(earlier("u2", 72.5));
        bindScale(PPScaleDefine.PPDeviceType.PPDeviceTypeCF);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        weigh(main, new ArrayList<>());
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked instanceof FcDialog && asked.isShowing());
        ListView names = findList(asked.getWindow().getDecorView());
        // The test does not fix the order of the dialog's users, so the row is found by which
        // entry holds u2. The click passes no view.
        int row = ((FcDialog) asked).users.get(0).getUid().equals("u2") ? 0 : 1;
        names.performItemClick(null, row, row);
        run(2);

        BodyFat own = BodyFatService.findLatestRecord("u2");
        assertEquals(72.4, own.getWeightKg(), 1e-6);
        // Sex is checked first, with the fat value in the message, so a failure shows both
        // figures.
        assertEquals("fat " + own.getFat(), 0, own.getSex());
        // About 29.4 % fat is expected from the female profile (age 35, 175 cm) at 72.4 kg.
        assertEquals(29.4, own.getFat(), 0.1);
        // Finds the offline record by its exact weight of 74.4 among u2's ten most recent; get()
        // throws if that record was not stored for u2.
        BodyFat offline = BodyFatService.getRecentBodyFats("u2", 10).stream().filter(b -> b.getWeightKg() == 74.4).findFirst().get();
        assertEquals("fat " + offline.getFat(), 0, offline.getSex());
        assertTrue("offline fat " + offline.getFat(), offline.getFat() > 30);
        // u1's latest record is still the earlier 72.0 kg, so nothing was stored for the signed-in
        // member.
        assertEquals(72.0, BodyFatService.findLatestRecord("u1").getWeightKg(), 1e-6);
    }

    /**
     * Depth-first search for the first ListView under view; returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * A Wi-Fi scale (CC) bound without its Wi-Fi: the Bluetooth reading is stored like any other,
     * and the main screen then offers the Wi-Fi setup.
     */
    @Test
    public void wifiScaleWithoutWifiStoresTheReadingThenHints() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        phone(app);
        // The simulated scale and the bound device record (below) are both set to type CC.
        SimulatedScale.set("type", "CC");
        UserInfoDbManager.getInstance().save(user("u1", "Ann"));
        BodyFatService.saveBodyFat(earlier("u1", 72.0));
        bindScale(PPScaleDefine.PPDeviceType.PPDeviceTypeCC);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        weigh(main, new ArrayList<>());
        assertEquals(72.4, BodyFatService.findLatestRecord("u1").getWeightKg(), 1e-6);
        // The Wi-Fi setup offer is found by its fragment tag in the main screen's fragment
        // manager.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("BindDeviceWiFiLockSelectConfigNetDialog") != null);
    }
}
