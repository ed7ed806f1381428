/*
 * Checks the callbacks of ScreenStateMonitor in order. Setting the listener reports the current
 * screen state at once, which Robolectric gives as on. Broadcasts then report off and user present
 * once the main looper runs. After unregisterReceiver, a later screen-on broadcast adds nothing,
 * so the list ends with three entries.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateMonitorTest {

    @Test
    public void reportsTheCurrentStateAtOnceThenEachBroadcast() {
        List<String> seen = new ArrayList<>();
        ScreenStateMonitor monitor = new ScreenStateMonitor(RuntimeEnvironment.getApplication());
        // The first "on" comes from this call alone, as no screen-on broadcast has been sent yet.
        monitor.setListener(new ScreenStateMonitor.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                seen.add("on");
            }

            @Override
            public void onScreenOff() {
                seen.add("off");
            }

            @Override
            public void onUserPresent() {
                seen.add("present");
            }
        });
        android.content.Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // Broadcasts are delivered on the main looper, so idling here delivers both before the
        // receiver goes.
        shadowOf(Looper.getMainLooper()).idle();
        monitor.unregisterReceiver();
        // Sent after unregistering, so it must not add a second "on".
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("on", "off", "present"), seen);
    }
}
