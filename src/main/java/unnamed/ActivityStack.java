package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ActivityStack {

    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public Map<String, Activity> activities = new HashMap<String, Activity>();


    public Activity getTopActivity() {
        if (activities != null && !activities.isEmpty()) {

        }
        return null;
    }

    public void finishActivity(Class<?> name) {
        if (activities == null || activities.isEmpty() || name == null)
            return;
        String key = name.getName();
        Activity remove = activities.remove(key);
        if (remove == null) {
            return;
        }
        remove.finish();
    }

    public void finishAll() {
        if (activities == null)
            return;
        if (!activities.isEmpty()) {
            for (Activity activity : activities.values()) {
                activity.finish();
            }
            activities.clear();
        }
    }

    public boolean hasActivity(Class<?> name) {
        boolean isExist = false;
        if (activities != null && !activities.isEmpty()
                && name != null) {
            Logger.debug("*****name-->" + name.getName());

            isExist = activities.containsKey(name.getName());
        }
        Logger.debug("***hasActivity***" + isExist);
        return isExist;
    }

    public Activity removeActivity(Activity activity) {
        if (activities == null || activities.isEmpty()
                || activity == null) {
            return null;
        }
        return activities.remove(activity.getClass().getName());
    }

    public void addActivity(Activity activity) {
        if (activities != null && activity != null) {
            activities.put(activity.getClass().getName(), activity);
        }
    }
}
