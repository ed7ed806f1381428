package unnamed;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/** Whether the weigh-in alarms can reach the user: the app's notifications are on. */
public class PermissionChecker {

    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
