/*
 * Follows a pending body-fat record to the server. The record is saved with flag 0, a connectivity
 * broadcast goes out, exactly one UpData2Service start is expected, and then the flag must turn 1
 * and the server's weight history must list the record. UserPrefs is given the logged-in uid u1,
 * which the record and the history query share. Receivers declared in the manifest are
 * unregistered first, so only receivers registered at run time can start the service. The service
 * is then run by hand, because Robolectric only records service starts.
 */
package com.dornenex.healthu.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BodyFatService;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * A record weighed while the server was out of reach stays pending (flag 0); when the network comes
 * back, the system's connectivity broadcast reaches NetBroadcast, which the application registers,
 * and it starts UpData2Service once; the record is uploaded and marked sent.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingUploadTest {
    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @Test
    public void pendingRecordIsUploadedWhenTheNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs prefs = UserPrefs.instanceFor(app);
        prefs.setUid("u1");
        prefs.setMainUserId("u1");
        prefs.setLoginStatus(true);
        BodyFat pending = new BodyFat();
        pending.setUid("u1");
        // A random infoId makes the record identifiable in the server's history reply at the end.
        pending.setInfoId(UUID.randomUUID().toString());
        pending.setWeightKg(72.4);
        pending.setTimeStamp(System.currentTimeMillis());
        pending.setFlag(0);
        BodyFatService.saveBodyFat(pending);

        // As on a phone with Android 7 or later, a receiver that the manifest declares gets no
        // connectivity broadcast (Robolectric would hand it one): only one registered at run time does.
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ActivityInfo declared : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_RECEIVERS).receivers) {
            // Matches by class name: any receiver for this intent whose class the manifest
            // declares is unregistered, leaving only the receivers registered at run time.
            for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(connectivity)) {
                if (receiver.getClass().getName().equals(declared.name)) {
                    app.unregisterReceiver(receiver);
                }
            }
        }
        // Sent sticky, so a receiver registered later also gets this last connectivity state.
        app.sendStickyBroadcast(connectivity);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UpData2Service.class.getName(), started.getComponent().getClassName());
        // A second start would mean the broadcast started the service more than once.
        assertNull("one start a broadcast", shadowOf(app).getNextStartedService());
        Robolectric.buildService(UpData2Service.class, started).create().startCommand(0, 1);
        // Polls at most 100 rounds, which is 10 s of looper time and 5 s of real time, until the
        // latest record is marked sent.
        for (int i = 0; i < 100 && BodyFatService.findLatestRecord("u1").getFlag() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(1, BodyFatService.findLatestRecord("u1").getFlag());
        // The server is queried with a plain OkHttp client at the same URL, and the reply body
        // must contain the record's infoId.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.getUrl() + "/api/weight/history")
                .post(new FormBody.Builder().add("uid", "u1").add("pageNo", "1").add("pageSize", "10").build())
                .build()).execute()) {
            String body = response.body().string();
            assertTrue(body, body.contains(pending.getInfoId()));
        }
    }
}
