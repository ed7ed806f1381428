/*
 * Keeps at most one Activity per class name, in insertion order, behind a shared instance created
 * on first use. Callers can find the newest screen, check whether a class is open, and finish one
 * screen or all of them. addActivity moves a re-added class to the end, and getTopActivity reads
 * that end by walking to the last value. The static helpers forward to the same instance.
 */
package unnamed;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityStack {

    public static ActivityStack instance;

    /**
     * The instance is created at most once: the null check is repeated inside the class lock, so
     * two threads racing on the first call do not both construct one.
     */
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

    // In the order the activities were added, so the last one is the top.
    public Map<String, Activity> activities = new LinkedHashMap<String, Activity>();


    public Activity getTopActivity() {
        Activity top = null;
        if (activities != null && !activities.isEmpty()) {
            // Walks every value because the map gives no direct access to its last entry; an empty
            // map returns null.
            for (Activity activity : activities.values()) {
                top = activity;
            }
        }
        return top;
    }

    public void finishActivity(Class<?> name) {
        if (activities == null || activities.isEmpty() || name == null)
            return;
        // Keys are fully qualified class names, the same form addActivity stores. A class that was
        // never added, or was already removed, returns without finishing anything.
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
            // Each screen is finished during the loop, and the map is cleared only afterwards,
            // because removing entries while iterating values would throw
            // ConcurrentModificationException.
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
        // Only this screen's own entry: a newer screen of the same class keeps its place.
        String key = activity.getClass().getName();
        return activities.get(key) == activity ? activities.remove(key) : null;
    }

    public void addActivity(Activity activity) {
        if (activities != null && activity != null) {
            // Removed first, so that a screen added again moves to the top.
            activities.remove(activity.getClass().getName());
            activities.put(activity.getClass().getName(), activity);
        }
    }

    /** Finishes every open screen of this class. */
    public static void finishActivities(Class<?> name) {
        getInstance().finishActivity(name);
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            // The map entry is dropped only if this exact instance is the one registered, but
            // finish runs on the activity either way.
            getInstance().removeActivity(activity);
            activity.finish();
        }
    }

    public static void remove(Activity activity) {
        getInstance().removeActivity(activity);
    }

    /** Forgets the screens without finishing them. */
    public static void clear() {
        getInstance().activities.clear();
    }
}
