package com.dornenex.healthu.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dornenex.healthu.R;
import com.dornenex.healthu.StandInServer;
import com.dornenex.healthu.business.watch.ScanBarCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.UserPrefs;
import vendorserver.VendorServer;

/**
 * The watch's QR code held before the scanner logs the watch in for a user the server holds
 * (the scanner closes), and is refused for one it doesn't (a toast, the scanner stays).
 */
@RunWith(RobolectricTestRunner.class)
public class WatchScanJobTest {

    @Rule
    public final StandInServer standIn = new StandInServer();
    private final VendorServer server = standIn.server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("qr.code", "watch-login-7f3a");
        AccountScreens.existingAccount(server, "uid-ann", "ann@example.org", "secret1");
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so the code is cleared to keep it out of later
        // tests.
        System.clearProperty("qr.code");
    }

    private static ScanBarCodeActivity scanAs(String uid) {
        // Both uids are set before the activity is built, so its setup already sees them.
        UserPrefs.getInstance().setUid(uid);
        UserPrefs.getInstance().setMainUserId(uid);
        return Robolectric.buildActivity(ScanBarCodeActivity.class).setup().get();
    }

    @Test
    public void knownUserIsLoggedIn() throws Exception {
        ScanBarCodeActivity scanner = scanAs("uid-ann");
        AccountScreens.idleUntil(scanner::isFinishing);
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void unknownUserIsRefused() throws Exception {
        ScanBarCodeActivity scanner = scanAs("uid-nobody");
        // The refusal comes asynchronously, so the wait is on any toast; its text is checked
        // after.
        AccountScreens.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(scanner.getString(R.string.bind_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }
}
