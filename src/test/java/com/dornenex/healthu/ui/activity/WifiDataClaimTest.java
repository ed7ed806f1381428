package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.CurrentUser;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.business.wifi.WifiDataClaimActivity;
import com.dornenex.healthu.entity.WifiDataClaimedByOthersBean;
import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ActivityNavigator;
import unnamed.BodyFatService;
import unnamed.SelectUserDialog;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * A Wi-Fi scale's reading that matches nobody is claimed on the claim screen for the user picked:
 * after the server's websocket answer it is uploaded as a claim and the stored record is marked sent,
 * though the phone holds two sockets (MainActivity reopens one on each resume), and the account's
 * other phone is told. A reading another phone took meanwhile is not kept, nor one whose claim the
 * network cut off.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDataClaimTest {

    private static final String MAC = "CF:E7:00:00:00:01";

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    /** What the app was told of claims made on another phone (socket code 2004). */
    private final List<WifiDataClaimedByOthersBean> takenElsewhere = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(WifiDataClaimedByOthersBean others) {
        takenElsewhere.add(others);
    }

    private static BodyFat storedOf(double kg) {
        for (BodyFat record : BodyFatService.getBodyFatsByUid("uid-ann")) {
            if (Math.abs(record.getWeightKg() - kg) < 0.05) {
                return record;
            }
        }
        return null;
    }

    /** The other phone's socket on Ann's account: the texts the stand-in sends it. */
    private final List<String> otherPhone = new CopyOnWriteArrayList<>();

    /** Ann's phone on the claim screen, with the scale's 81.6 kg that matches nobody as its one row. */
    private WifiDataClaimActivity claimScreenWithANewReading() throws Exception {
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
        // The scale is Ann's account's, and Ann last weighed 70 kg, so 81.6 kg is nobody's.
        standIn.post("/api/device/bind", "deviceJson", "[{\"email\":\"ann@example.org\",\"address\":\"" + MAC + "\"}]");
        standIn.post("/api/weight/upload", "weightJson", "[{\"uid\":\"uid-ann\",\"weightKg\":70.0,\"timeStamp\":"
                + (System.currentTimeMillis() - 86_400_000L) + "}]");
        // The app's launch makes the install's prefix id, which its sockets carry.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                AccountScreens.nextStarted(LoginJobTest.logIn("secret1"))).setup();
        // Back on the main screen: a second socket of the same phone opens, the first stays.
        main.pause().resume();
        EventBus.getDefault().register(this);
        AccountScreens.idleUntil(() -> PPWebsocketManager.getInstance().socket.isOpen());
        String prefixId = UserPrefs.getInstance().getAppPrefixId();
        assertTrue(PPWebsocketManager.getInstance().url, !prefixId.isEmpty()
                && PPWebsocketManager.getInstance().url.endsWith("prefixTaskId=" + prefixId));
        new WebSocketFactory().createSocket(server.getUrl().replace("http", "ws")
                + "/websocket?email=ann@example.org&accountUid=uid-ann&prefixTaskId=other-phone")
                .addListener(new WebSocketAdapter() {
                    @Override
                    public void onTextMessage(WebSocket websocket, String text) {
                        otherPhone.add(text);
                    }
                }).connect();

        standIn.post("/scale/upload", "mac", MAC, "weight", "81.6", "impedance", "480");
        View hint = main.get().findViewById(R.id.ll_hint_new_data_CL);
        AccountScreens.idleUntil(() -> hint.getVisibility() == View.VISIBLE);
        // Ann's profile, as the first profile screen leaves it (her height and age size the metrics).
        CurrentUser.save("uid-ann", "Ann", 170, 30, 0);
        // A new phone: the navigator's guard against starting one screen twice within a second
        // (static) holds nothing from the test before.
        ActivityNavigator.lastStartClass = null;
        hint.performClick();
        WifiDataClaimActivity claim = Robolectric.buildActivity(WifiDataClaimActivity.class,
                AccountScreens.nextStarted(main.get())).setup().get();
        RecyclerView list = claim.findViewById(R.id.dataRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).findViewById(R.id.tvWeight).performClick();
        return claim;
    }

    private static void claimForAnn(WifiDataClaimActivity claim) {
        claim.findViewById(R.id.ivMine).performClick();
        SelectUserDialog pick = (SelectUserDialog) ShadowDialog.getLatestDialog();
        pick.onUserPicked(pick.users.get(0));
    }

    @Test
    public void aReadingOfNobodyIsClaimedStoredAndUploaded() throws Exception {
        WifiDataClaimActivity claim = claimScreenWithANewReading();
        String claimKey = claim.wifiUnclaimDataList.get(0).getClaimKey();
        claimForAnn(claim);

        AccountScreens.idleUntil(() -> storedOf(81.6) != null && storedOf(81.6).getFlag() == 1);
        BodyFat stored = storedOf(81.6);
        assertEquals(1, stored.getFlag());
        assertTrue(claim.isFinishing());
        String kept = standIn.post("/api/weight/history", "uid", "uid-ann", "pageNo", "1", "pageSize", "10");
        assertTrue(kept, kept.contains(stored.getInfoId()));
        AccountScreens.idleUntil(() -> otherPhone.stream().anyMatch(text -> text.contains("2004")));
        assertTrue(otherPhone.toString(), otherPhone.stream().anyMatch(text -> text.contains("2004") && text.contains(claimKey)));
        EventBus.getDefault().unregister(this);
        assertEquals(0, takenElsewhere.size());
    }

    @Test
    public void aReadingTakenMeanwhileIsNotKept() throws Exception {
        WifiDataClaimActivity claim = claimScreenWithANewReading();
        // Another phone of the account uploads its claim of the reading for Bob before this one asks.
        String claimKey = claim.wifiUnclaimDataList.get(0).getClaimKey();
        standIn.post("/api/wifi/claim", "weightJson", "[{\"claimKey\":\"" + claimKey + "\",\"bodyFat\":{\"uid\":\"uid-bob\","
                + "\"infoId\":\"bob-816\",\"weightKg\":81.6,\"timeStamp\":" + System.currentTimeMillis() + "}}]");
        ShadowToast.reset();
        claimForAnn(claim);

        AccountScreens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        EventBus.getDefault().unregister(this);
        assertEquals(claim.getString(R.string.wifi_data_claim_conficting), ShadowToast.getTextOfLatestToast());
        assertNull(storedOf(81.6));
        assertEquals(0, claim.wifiUnclaimDataList.size());
    }

    @Test
    public void aClaimCutOffByTheNetworkKeepsNoRecord() throws Exception {
        WifiDataClaimActivity claim = claimScreenWithANewReading();
        EventBus.getDefault().unregister(this);
        claim.findViewById(R.id.ivMine).performClick();
        SelectUserDialog pick = (SelectUserDialog) ShadowDialog.getLatestDialog();
        // The phone leaves its Wi-Fi while the user is picked.
        shadowOf(claim.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        pick.onUserPicked(pick.users.get(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(storedOf(81.6));
        assertEquals(1, claim.wifiUnclaimDataList.size());
    }
}
