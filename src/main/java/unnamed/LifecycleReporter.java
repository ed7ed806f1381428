package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Reports to analytics that the user's screen left the foreground or the signed-in user came back. */
public class LifecycleReporter {

    public static void report(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("screen", context.getClass().getSimpleName());
        MobclickAgent.onEvent(context, "app_lifecycle", map);
    }
}
