package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dornenex.android.db.bean.BodyFat;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import vendorserver.VendorServer;

/** A new measurement is stored as not uploaded, sent to the server, and marked uploaded on its answer. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BodyFatUploadTest {

    private VendorServer server;

    @Before
    public void startServer() throws Exception {
        server = new VendorServer();
        server.start(0);
        System.setProperty(ConfigConstants.SERVER_URL_PROPERTY, server.getUrl());
        BodyFatService.dao.deleteAll();
    }

    @After
    public void stopServer() {
        System.clearProperty(ConfigConstants.SERVER_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void savedRecordIsUploadedAndFlagged() throws Exception {
        UserPrefs.getInstance().setLoginStatus(true);
        BodyFat bodyFat = new BodyFat();
        bodyFat.setUid("u1");
        bodyFat.setSex(1);
        bodyFat.setWeightKg(70.2);

        BodyFatHelper.saveNewRecord(bodyFat, "", null);
        assertEquals(0, BodyFatService.findByInfoId(bodyFat.getInfoId()).getFlag());

        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && BodyFatService.findByInfoId(bodyFat.getInfoId()).getFlag() != 1) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
        UserSessionManager.getInstance().reset();
        assertEquals(1, BodyFatService.findByInfoId(bodyFat.getInfoId()).getFlag());
    }
}
