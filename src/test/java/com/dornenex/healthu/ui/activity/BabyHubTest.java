/*
 * Covers two ways BabyMainActivity gets its baby: picking one from the family grid, and restoring
 * the account's babies after a new login. The picker test saves two baby sub-users, opens the hub,
 * follows its Intent to FamilyActivity_3 and taps one baby's icon; after pause and resume the hub
 * shows that baby and UserPrefs holds its uid. The download test starts its own VendorServer,
 * points the server.url property at it, fills the account through ServerApi, logs in and runs the
 * SQLite4Service the hub started. It then reads the records and trend screens. The finally block
 * clears the property and stops the server.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.baby.BabyMainActivity;
import com.dornenex.healthu.baby.record.BabyRecordActivity;
import com.dornenex.healthu.baby.record.vo.BabyRecordDataVo;
import com.dornenex.healthu.baby.trend.BabyTrendActivity;
import com.dornenex.healthu.service.SQLite4Service;
import com.github.mikephil.charting.charts.LineChart;
import com.lzy.okgo.model.HttpParams;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.BodyFatService;
import unnamed.DateTimeUtils;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.ServerApi;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/** Baby mode's hub: the baby is picked through the baby picker, and its records come from the account. */
@RunWith(RobolectricTestRunner.class)
public class BabyHubTest {

    private static UserInfo baby(String uid, String name) {
        UserInfo baby = new UserInfo();
        baby.setUid(uid);
        baby.setUserName(name);
        baby.setUserType(UserInfoDbManager.USER_TYPE_BABY);
        return baby;
    }

    @Test
    public void tappingTheNamePicksAnotherBaby() {
        UserInfoDbManager.getInstance().saveSubUsers(Arrays.asList(baby("uid-mia", "Mia"), baby("uid-leo", "Leo")));
        ActivityController<BabyMainActivity> hub = Robolectric.buildActivity(BabyMainActivity.class).setup();
        TextView name = hub.get().findViewById(R.id.tv_baby_name);
        // The hub opens on the first baby in the saved order.
        assertEquals("Mia", name.getText().toString());

        name.performClick();
        Intent pick = shadowOf(hub.get()).getNextStartedActivity();
        assertEquals(FamilyActivity_3.class.getName(), pick.getComponent().getClassName());
        FamilyActivity_3 picker = Robolectric.buildActivity(FamilyActivity_3.class, pick).setup().get();
        RecyclerView grid = picker.familyRcv2;
        grid.measure(0, 0);
        // A RecyclerView creates view holders only after measure and layout, so the grid gets a
        // 1080 by 1920 box before findViewHolderForAdapterPosition is used.
        grid.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        int leo = picker.userInfoList.indexOf(picker.userInfoList.stream().filter(u -> u.getUid().equals("uid-leo")).findFirst().get());
        // The adapter position is the baby's list index plus the header count, so index 1 with one
        // header is position 2.
        grid.findViewHolderForAdapterPosition(leo + picker.adapter.getHeaderLayoutCount()).itemView.findViewById(R.id.iv_family_icon).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());

        // The name view is the same object as before the picker; it must show the picked baby
        // after the hub is paused and resumed.
        hub.pause().resume();
        assertEquals("Leo", name.getText().toString());
        assertEquals("uid-leo", UserPrefs.getInstance().getUidBaby());
    }

    @Test
    public void aBabysRecordsComeBackOnANewPhone() throws Exception {
        VendorServer server = new VendorServer();
        // Port 0 lets the system choose a free port, and getUrl reports the port chosen.
        server.start(0);
        // Points the app's requests at this server; the finally block clears the property so later
        // tests do not inherit it.
        System.setProperty("server.url", server.getUrl());
        try {
            // The old phone: the account, its baby (as UpData2Service sends members) and one weighing.
            AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
            AtomicInteger answered = new AtomicInteger();
            HttpCallback2 count = new HttpCallback2() {
                @Override
                public void onSuccess(HttpResponse<String> response) {
                    answered.incrementAndGet();
                }
            };
            HttpParams mia = new HttpParams();
            mia.put("uid", "uid-mia");
            mia.put("email", "ann@example.org");
            mia.put("userName", "Mia");
            mia.put("userType", String.valueOf(UserInfoDbManager.USER_TYPE_BABY));
            ServerApi.getInstance().addMoreInfo(mia, RuntimeEnvironment.getApplication(), count);
            BodyFat weighing = new BodyFat();
            weighing.setUid("uid-mia");
            weighing.setInfoId("w-1");
            weighing.setTimeStamp(System.currentTimeMillis() - 3600_000L);
            weighing.setWeightKg(6.4);
            ServerApi.getInstance().uploadUserWeightJson(MyApplication.getGson().toJson(Collections.singletonList(weighing)),
                    RuntimeEnvironment.getApplication(), count);
            // One callback counts both requests, the member and the weighing, and only on success,
            // so 2 means both were accepted.
            AccountScreens.idleUntil(() -> answered.get() == 2);

            // The new phone: log in, open baby mode; the hub starts the baby's download, run as the system would.
            LoginJobTest.logIn("secret1");
            AccountScreens.idleUntil(() -> UserPrefs.getInstance().isLoggedIn());
            BabyMainActivity hub = Robolectric.buildActivity(BabyMainActivity.class).setup().get();
            assertEquals("Mia", ((TextView) hub.findViewById(R.id.tv_baby_name)).getText().toString());
            // The hub only starts the service and Robolectric just records the start, so the test
            // builds SQLite4Service and runs it itself.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertEquals(SQLite4Service.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(SQLite4Service.class, started).create().startCommand(0, 1);
            // Waits until the download has stored at least one valid record for the baby.
            AccountScreens.idleUntil(() -> !BodyFatService.getValidBodyFats("uid-mia").isEmpty());

            BabyRecordActivity records = Robolectric.buildActivity(BabyRecordActivity.class).setup().get();
            assertEquals(View.GONE, records.tvNoData.getVisibility());
            // The weighing is expected as the second adapter item, not the first.
            BabyRecordDataVo row = (BabyRecordDataVo) records.babyRecordAdapter.getData().get(1);
            assertEquals("w-1", row.getInfoId());
            // its trend labels the weighing with its day
            BabyTrendActivity trend = Robolectric.buildActivity(BabyTrendActivity.class).setup().get();
            LineChart chart = trend.findViewById(R.id.baby_trend_chart);
            long day = BodyFatService.getValidBodyFats("uid-mia").get(0).getTimeStamp();
            // Label 0 of the x axis must be the first valid record's day, formatted by
            // DateTimeUtils.formatMonthDay.
            assertEquals(DateTimeUtils.formatMonthDay(day, trend), chart.getXAxis().getFormattedLabel(0));
        } finally {
            System.clearProperty("server.url");
            server.stop();
        }
    }
}
