package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dornenex.healthu.service.UpData2Service;

/** What runs when the phone comes online: the records still pending upload are sent. */
public class NetworkSync {

    public static void onConnected(Context context) {
        // Only a signed-in account has a server to upload to.
        if (TextUtils.isEmpty(UserPrefs.instanceFor(context).getUid())) {
            return;
        }
        try {
            context.startService(new Intent(context, UpData2Service.class));
        } catch (IllegalStateException e) {
            // Background start not allowed: the next connectivity broadcast, or the app's next
            // start (MyApplication registers NetBroadcast, which then gets the current state), uploads them.
            e.printStackTrace();
        }
    }
}
