/*
 * Walks a fresh install through SplashActivity, PrivacyAgreementActivity, HelloVideoPageActivity
 * and UserInfoEditActivity to MainActivity, building each screen from the Intent the previous one
 * started; a second test declines consent instead. Screens that wait on the server are polled with
 * waitFor, which runs the main looper in steps while the VendorServer answers from its own thread.
 * Results between screens are handed back by hand with receiveResult, because Robolectric only
 * records started activities. The shared state lives in UserPrefs, ConfigConstants and
 * UserInfoDbManager, which the final assertions read back.
 */
package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;
import com.dornenex.protocol.MyWebView;
import com.dornenex.protocol.PrivacyAgreementActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConfigConstants;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * The first launch: splash (permissions, the server's dynamic config) → consent screen →
 * intro video → first profile → the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    /**
     * The rule provides the VendorServer that answers the splash screen's config request and the
     * later calls; server is read from it in a field initializer, so this field must stay declared
     * first.
     */
    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @Before
    public void setUp() throws Exception {
        // Location is granted before any activity is built, so the splash screen already holds it
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void firstLaunchGoesThroughConsentAndProfileToMain() throws Exception {
        // A value other than the server's URL is set first, so the later check that baseUrl equals
        // server.getUrl() proves the splash screen replaced it from the config reply.
        ConfigConstants.baseUrl = "https://unsettled.example";
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity splashShadow = shadowOf(splash);

        // permissions granted, the server's config settles the base URL, then the consent screen
        ShadowActivity.IntentForResult consent = waitFor(splashShadow::getNextStartedActivityForResult);
        assertEquals(PrivacyAgreementActivity.class.getName(), consent.intent.getComponent().getClassName());
        // The splash screen asks for consent with request code 0x10; receiveResult below passes
        // this same intent back.
        assertEquals(0x10, consent.requestCode);
        // Robolectric also records a start-for-result in the plain list of started activities, so
        // it is drained here; otherwise the wait for the intro below would find this consent start
        // first.
        splashShadow.getNextStartedActivity(); // the same start, from the list of all starts
        assertEquals(server.getUrl(), ConfigConstants.baseUrl);

        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class, consent.intent).setup().get();
        MyWebView page = agreement.findViewById(R.id.webViewPrivacy);
        assertEquals("file:///android_asset/help_en.html", shadowOf(page).getLastLoadedUrl());
        // agreeing before reading to the bottom is refused
        agreement.findViewById(R.id.privacy_id_agree).performClick();
        assertFalse(agreement.isFinishing());
        // Scrolling by one pixel and ticking the checkbox are what the second tap needs; the first
        // tap, made with neither, left the activity open.
        page.scrollTo(0, 1);
        ((CheckBox) agreement.findViewById(R.id.read_the_cb)).setChecked(true);
        agreement.findViewById(R.id.privacy_id_agree).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());

        // The splash screen gets the consent result by hand, stores the consent in UserPrefs and
        // then starts the intro; waitFor polls because that start only comes once the looper runs.
        splashShadow.receiveResult(consent.intent, Activity.RESULT_OK, null);
        assertTrue(UserPrefs.getInstance().isAgreeProtocol());
        Intent intro = waitFor(splashShadow::getNextStartedActivity);
        assertEquals(HelloVideoPageActivity.class.getName(), intro.getComponent().getClassName());

        // the intro video counts down once prepared, then offers its close button
        HelloVideoPageActivity video = Robolectric.buildActivity(HelloVideoPageActivity.class, intro).setup().get();
        View close = video.findViewById(R.id.hello_id_close);
        assertEquals(View.GONE, close.getVisibility());
        // Every MediaPlayer source reports a 19 000 ms length, so the countdown started by
        // onPrepared ends inside the 20 s idled below; a shorter idle would leave the close button
        // GONE.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(19_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("intro");
        player.prepare();
        // The VideoView plays nothing under Robolectric, so its prepared listener is called by
        // hand with a player already prepared at that length.
        shadowOf((VideoView) video.findViewById(R.id.hello_id_video)).getOnPreparedListener().onPrepared(player);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        Intent profile = shadowOf(video).getNextStartedActivity();
        assertEquals(UserInfoEditActivity.class.getName(), profile.getComponent().getClassName());

        // the first profile: name, sex, birthday (the picker's default, 24 years ago), height, unit
        UserInfoEditActivity edit = Robolectric.buildActivity(UserInfoEditActivity.class, profile).setup().get();
        ((EditText) edit.findViewById(R.id.tv_profile_name)).setText("Ada");
        edit.findViewById(R.id.rb_profile_male).performClick();
        edit.findViewById(R.id.mUserBirthdayCL).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        // Confirming without turning the picker keeps its default, so the age shown is 24 and the
        // stored birthday year is this year minus 24.
        birthday.findViewById(R.id.iv_confirm).performClick();
        assertEquals("24", edit.mBirthdayValueTV.getText().toString());
        // the photo: the camera, with no camera app, leaves no picture; the album's one picture, a GIF, is refused
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ContentValues gif = new ContentValues();
        // The row is stored with the GIF MIME type and filled with bytes from an app drawable,
        // which makes it the one picture the album lists.
        gif.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
        Uri picture = edit.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gif);
        try (OutputStream out = edit.getContentResolver().openOutputStream(picture)) {
            out.write(edit.getResources().openRawResource(R.drawable.mainscr_heart_rate).readAllBytes());
        }
        assertTrue(pickPhoto(edit, 0).isFinishing());
        ImageGridActivity album = pickPhoto(edit, 1);
        GridView grid = (GridView) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, grid.getCount());
        // Tapping the single picture makes the picker set its result; passing that to the edit
        // screen produces the unsupportgif toast, and no photo is kept.
        grid.performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals(edit.getString(R.string.unsupportgif), ShadowToast.getTextOfLatestToast());
        // The unit switch writes to UserPrefs at once: weight unit 1, with the label lb.
        edit.findViewById(R.id.user_info_weight_unit_switch_view).performClick();
        assertEquals(1, UserPrefs.getInstance().getWeightUnit());
        assertEquals("lb", edit.tvUnit.getText().toString());
        edit.findViewById(R.id.tv_user_save).performClick();
        // Saving completes on the main looper, so the looper is idled before the stored profile
        // and the next start are read.
        shadowOf(Looper.getMainLooper()).idle();

        UserPrefs prefs = UserPrefs.getInstance();
        String uid = prefs.getUid();
        assertFalse(uid.isEmpty());
        assertEquals(uid, prefs.getMainUserId());
        assertEquals("Ada", prefs.getUsername());
        UserInfo saved = UserInfoDbManager.getInstance().getUserInfo(uid);
        assertNotNull(saved);
        assertEquals("Ada", saved.getUserName());
        assertEquals(1, saved.getSex());
        // Height was never set here, so 168.0 cm is the edit screen's own default; sex 1 is the
        // male button tapped above, and with no photo chosen the avatar name matches it.
        assertEquals(168.0, saved.getHeightCm(), 0.01);
        assertEquals(24, saved.getAge());
        assertEquals("family_img_avatar_male", saved.getUserHeadImage());
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(saved.getBirthdayTimeStampMs());
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 24, born.get(Calendar.YEAR));

        Intent main = shadowOf(edit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // This extra, value 1, tells the main screen that it opens right after the first profile.
        assertEquals(1, main.getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void declinedConsentOnGoogleChannelClosesTheApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult consent = waitFor(shadowOf(splash)::getNextStartedActivityForResult);
        // The consent start is drained from the plain list too, so the final null check sees only
        // what the splash screen starts after the refusal.
        shadowOf(splash).getNextStartedActivity();
        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class, consent.intent).setup().get();
        agreement.findViewById(R.id.privacy_id_disagree).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(agreement).getResultCode());

        // A cancelled result leaves the consent unstored and closes the splash screen without
        // starting any other screen.
        shadowOf(splash).receiveResult(consent.intent, Activity.RESULT_CANCELED, null);
        assertFalse(UserPrefs.getInstance().isAgreeProtocol());
        assertTrue(splash.isFinishing());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    /** Taps the photo and its dialog's item (0 the camera, 1 the album); creates the picker that it starts (not drawn). */
    private static ImageGridActivity pickPhoto(UserInfoEditActivity edit, int item) {
        // The tap shows a DialogFragment that appears only after the main looper runs; its list of
        // items is the first child of the dialog's custom frame.
        edit.findViewById(R.id.iv_profile_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = (ListView) ((ViewGroup) edit.dialogFragment.getDialog().findViewById(android.R.id.custom)).getChildAt(0);
        items.performItemClick(null, item, item);
        // The picker is only created, not resumed or drawn, which is enough for the callers to
        // read its grid and its result.
        return Robolectric.buildActivity(ImageGridActivity.class, shadowOf(edit).getNextStartedActivity()).create().get();
    }

    /** Lets the main looper run until the app's reply (from the server's thread) gives a value. */
    static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // Waits at most 10 s of wall time. Each round runs 400 ms of looper time, reads the value
        // and sleeps 20 ms so the server's thread can reply. Null means not yet, so a supplier
        // whose real answer is null cannot be waited on.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            T v = value.get();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing came in 10 s");
    }
}
