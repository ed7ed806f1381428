package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Context;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.android.db.bean.WifiUnclaimData;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.business.wifi.WifiDataClaimActivity;
import com.dornenex.healthu.entity.WifiSocketStringDataBean;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.UnusualDataCache;
import unnamed.UserInfoDbManager;
import unnamed.WifiUnclaimService;
import vendorserver.VendorServer;

/** With Google Fit sync on, a claimed Wi-Fi reading's weight goes to Google Fit's history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GoogleFitClaimTest.SignedIn.class, GoogleFitClaimTest.Unexpired.class})
public class GoogleFitClaimTest {

    /** A Google account signed in, as Google sign-in (not on this host) leaves it. */
    @Implements(value = GoogleSignIn.class, isInAndroidSdk = false)
    public static class SignedIn {
        @Implementation
        protected static GoogleSignInAccount getLastSignedInAccount(Context context) {
            return GoogleSignInAccount.fromAccount(new Account("ann@example.org", "com.google"));
        }
    }

    @Implements(value = GoogleSignInAccount.class, isInAndroidSdk = false)
    public static class Unexpired {
        @Implementation
        protected boolean isExpired() {
            return false;
        }
    }

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @After
    public void logOff() {
        MyApplication.isLogEnabled = false;
    }

    private String post(String path, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.getUrl() + path).post(form.build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void theClaimedWeightIsWrittenToGoogleFit() throws Exception {
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
        AccountScreens.nextStarted(LoginJobTest.logIn("secret1"));
        // Her profile, as she completed it.
        UserInfo ann = UserInfoDbManager.getInstance().getUserInfo("uid-ann");
        ann.setHeightCm(168);
        ann.setAge(30);
        UserInfoDbManager.getInstance().update(ann);
        // Ann's Wi-Fi scale weighed her at 50 kg, then someone at 72.4 kg whom it can't tell: that
        // reading waits unclaimed, cached here as BodyFatPresenter caches the server's list.
        post("/api/device/bind", "deviceJson", new JSONArray().put(new JSONObject()
                .put("email", "ann@example.org").put("address", "CF:E7:00:00:00:01")).toString());
        post("/scale/upload", "mac", "CF:E7:00:00:00:01", "weight", "50.0");
        JSONObject reading = new JSONObject(post("/scale/upload", "mac", "CF:E7:00:00:00:01", "weight", "72.4",
                "impedance", "480")).getJSONObject("obj");
        UnusualDataCache.insert(JsonUtils.parse(reading.toString(), WifiUnclaimData.class));
        // Switched on in the Google Fit screen.
        PreferenceUtil.put(RuntimeEnvironment.getApplication(), "isChecked", true);
        // The app's log, where the sync's outcome goes.
        MyApplication.isLogEnabled = true;

        WifiDataClaimActivity claim = Robolectric.buildActivity(WifiDataClaimActivity.class).setup().get();
        claim.findViewById(com.dornenex.gplus.R.id.tv_tab_et).performClick();
        claim.findViewById(R.id.ivMine).performClick();
        claim.fcDialog.onUserPicked(claim.fcDialog.users.get(0));
        AccountScreens.idleUntil(() -> claim.bodyFatList.size() == 1);
        // The claim went out on the websocket (as WifiUnclaimService tells a listener) and the
        // server took it (code 2005, "1").
        claim.onCliaimOrUnclsimSuccess(WifiUnclaimService.TYPE_CLAIM);
        EventBus.getDefault().post(JsonUtils.parse("{\"code\":2005,\"data\":\"1\"}", WifiSocketStringDataBean.class));

        AccountScreens.idleUntil(claim::isFinishing);
        // Google Fit's history client got the weight; its stand-in answers that Fit isn't here.
        boolean written = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            written |= item.msg.contains("com.google.weight") && item.msg.contains("{weight=72.4}");
        }
        assertTrue(written);
    }
}
