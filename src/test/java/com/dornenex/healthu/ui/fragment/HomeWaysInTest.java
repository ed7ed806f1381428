/*
 * Robolectric test that taps each entry point of the home tab and checks which activity it starts.
 * The setup signs in u1, saves two readings and binds a scale, so the tools list, data rows, title
 * icons and More menu are all present. opens clicks a view, idles and pops the next intent from
 * main's shadow, so each check takes exactly one started intent, in order. Intents that are not
 * checked, such as the permission dialog, must be drained before the next check. The body-data
 * screen and the PK day list are built as their own activities, and the intents they start are
 * checked together with their extras.
 */
package com.dornenex.healthu.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.BabyMainActivity;
import com.dornenex.healthu.boundary.BoundaryActivity;
import com.dornenex.healthu.business.device.DeviceListActivity;
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity;
import com.dornenex.healthu.business.watch.ScanBarCodeActivity;
import com.dornenex.healthu.business.wifi.WifiDataClaimActivity;
import com.dornenex.healthu.business.watch.introduce.ScanWatchIntroduceActivity;
import com.dornenex.healthu.report.ReportActivity;
import com.dornenex.healthu.ui.activity.FamilyActivity_2;
import com.dornenex.healthu.ui.activity.MainActivity;
import com.dornenex.healthu.ui.activity.MessageActivity;
import com.dornenex.healthu.ui.activity.PkActivity;
import com.dornenex.healthu.ui.activity.SettingActivity;
import com.dornenex.healthu.ui.activity.WeightEditDialogActivity;
import com.dornenex.healthu.ui.activity.history.PkListDataActivity;
import com.dornenex.healthu.ui.bodydatadetails.BodyDataDetailsActivity;
import com.norveto.ppscale.vo.PPScaleDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.UUID;

import unnamed.BodyFatService;
import unnamed.DeviceInfoDbHelper;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;

/**
 * The home tab's ways in: its health tools, title icons and More menu open their screens; a row of
 * all body data opens that metric's details.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWaysInTest {

    /**
     * Assigned in the test after the main screen is built; both opens methods read it and its
     * shadow.
     */
    private MainActivity main;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns the class name of the next activity main started, or null if none was started.
     * getNextStartedActivity removes the intent it returns, so every call moves down the queue.
     */
    private String opens(View view) {
        view.performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private String opens(int id) {
        return opens(main.findViewById(id));
    }

    /**
     * The random infoId keeps records distinct. BMI is fixed at 23, and the record is only built
     * here; the caller saves it.
     */
    private static BodyFat record(double kg, long time) {
        BodyFat b = new BodyFat();
        b.setUid("u1");
        b.setInfoId(UUID.randomUUID().toString());
        b.setWeightKg(kg);
        b.setBmi(23.0);
        b.setTimeStamp(time);
        return b;
    }

    @Test
    public void toolsTitleAndMoreMenuOpenTheirScreens() {
        UserPrefs prefs = UserPrefs.instanceFor(RuntimeEnvironment.getApplication());
        prefs.setUid("u1");
        prefs.setMainUserId("u1");
        prefs.setLoginStatus(true);
        // With the watch scan guide flag false, the scan entry goes to the camera path first. The
        // flag is set to true later to reach the guide screen.
        prefs.setIsWatchScanGuideFirst(false);
        UserInfo user = new UserInfo();
        user.setUid("u1");
        user.setUserName("Ann");
        UserInfoDbManager.getInstance().save(user);
        long now = System.currentTimeMillis();
        // Two readings one minute apart, with 70.0 kg the latest.
        BodyFatService.saveBodyFat(record(70.2, now - 60_000));
        BodyFatService.saveBodyFat(record(70.0, now));
        // A bound CF-type scale, so the tab shows its bound-device state.
        DeviceInfo scale = new DeviceInfo();
        scale.setAddress("CF:E7:00:00:00:01");
        scale.setDeviceType(PPScaleDefine.PPDeviceType.PPDeviceTypeCF.getType());
        DeviceInfoDbHelper.save(scale);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // A second idle gives startup work posted with delays a second second of looper time.
        idle();

        // the health tools in the home order: baby, circumferences, compare
        RecyclerView tools = main.findViewById(R.id.mHealthToolsRV);
        // getChildAt counts laid-out rows, so these checks assume all three tools are on screen.
        assertEquals(3, tools.getAdapter().getItemCount());
        assertEquals(BabyMainActivity.class.getName(), opens(tools.getChildAt(0)));
        assertEquals(BoundaryActivity.class.getName(), opens(tools.getChildAt(1)));
        assertEquals(PkListDataActivity.class.getName(), opens(tools.getChildAt(2)));

        assertEquals(SettingActivity.class.getName(), opens(R.id.iv_Left));
        assertEquals(MessageActivity.class.getName(), opens(R.id.mHomeFragmentMessageIV));
        assertEquals(FamilyActivity_2.class.getName(), opens(R.id.iv_icon));
        assertEquals(BodyDataDetailsActivity.class.getName(), opens(R.id.mAllBodyDataTV));
        // all body data: a tap on a metric's row opens its details
        BodyDataDetailsActivity bodyData = Robolectric.buildActivity(BodyDataDetailsActivity.class).setup().get();
        idle();
        RecyclerView metrics = bodyData.findViewById(R.id.mBodyDataRV);
        View name = metrics.getChildAt(0).findViewById(R.id.tv_fat_name);
        // Computes the centre of the metric name in window coordinates. A down and an up event 50
        // ms apart are then dispatched from the decor view, so the tap reaches whichever view
        // handles touches on the row, as a finger would; performClick would only call a listener
        // on the label itself.
        int[] at = new int[2];
        name.getLocationInWindow(at);
        float x = at[0] + name.getWidth() / 2f, y = at[1] + name.getHeight() / 2f;
        View window = bodyData.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        Intent details = shadowOf(bodyData).getNextStartedActivity();
        assertNotNull(details);
        assertEquals(BodyFatDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra body_fat_current must carry the name of the metric that was tapped.
        assertEquals(((TextView) name).getText().toString(), details.getStringExtra("body_fat_current"));

        main.findViewById(R.id.mHomeFragmentMoreIV).performClick();
        // The menu opens synchronously on the click, with no idle needed before this check.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mMoreCL).getVisibility());
        assertEquals(BoundaryActivity.class.getName(), opens(R.id.mWaistIV));
        assertEquals(BabyMainActivity.class.getName(), opens(R.id.mBabyWeightIV));
        assertEquals(ReportActivity.class.getName(), opens(R.id.mFeedbackTV));
        // The menu has closed by now, and the device-list entry below is clicked while it is
        // hidden.
        assertEquals(View.GONE, main.findViewById(R.id.mMoreCL).getVisibility());
        assertEquals(DeviceListActivity.class.getName(), opens(R.id.mBindingDevicesTV));

        // scan code: the camera is asked for first, the scanner opens once it is allowed
        main.findViewById(R.id.mScanCodeTV).performClick();
        idle();
        // The first click only asks for the camera; the scanner has not opened yet.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A result of 0 is PERMISSION_GRANTED, so the activity goes on to start the scanner.
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        idle();
        assertEquals(ScanBarCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        // Once the guide flag is set, the same entry opens the watch scan introduction instead of
        // the scanner.
        prefs.setIsWatchScanGuideFirst(true);
        assertEquals(ScanWatchIntroduceActivity.class.getName(), opens(R.id.mScanCodeTV));
        assertEquals(WeightEditDialogActivity.class.getName(), opens(R.id.mManualAddWeightTV));

        // the PK entry of the menu opens the day list; two records chosen there are compared
        Intent dayList = new Intent(main, PkListDataActivity.class);
        main.findViewById(R.id.mHomeFragmentMoreIV).performClick();
        assertEquals(PkListDataActivity.class.getName(), opens(R.id.mDataPKIV));
        ActivityController<PkListDataActivity> pk = Robolectric.buildActivity(PkListDataActivity.class, dayList).setup();
        idle();
        RecyclerView rows = pk.get().findViewById(R.id.listView);
        // Rows without a select icon, such as headers, are skipped. Every selectable laid-out row
        // is chosen, which here covers both readings of u1.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View select = rows.getChildAt(i).findViewById(R.id.iv_select);
            if (select != null) {
                select.performClick();
            }
        }
        idle();
        // Empties main's queue, so the last opens call reads the intent from the hint tap and not
        // one left over from earlier clicks.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the screens opened above
        }
        // The compare intent comes from the day list's own shadow. Building PkActivity from it
        // shows that the intent carries what the screen needs in order to start.
        pk.get().tvStartCompare.performClick();
        Intent compare = shadowOf(pk.get()).getNextStartedActivity();
        assertEquals(PkActivity.class.getName(), compare.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(PkActivity.class, compare).setup().get());
        // The day list is torn down before the main screen is used again.
        pk.pause().stop().destroy();

        // the hint of unclaimed Wi-Fi-scale readings opens the claim screen
        assertEquals(WifiDataClaimActivity.class.getName(), opens(R.id.ll_hint_new_data_CL));
    }
}
