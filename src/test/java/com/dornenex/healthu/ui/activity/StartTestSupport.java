package com.dornenex.healthu.ui.activity;

import java.lang.reflect.Field;

import unnamed.UserPrefs;
import unnamed.UserSessionManager;

/** Each test gets a fresh application: the app's singletons drop what an earlier test's application left. */
final class StartTestSupport {

    private StartTestSupport() {
    }

    static void freshApp() throws Exception {
        for (Class<?> c : new Class<?>[]{UserPrefs.class, UserSessionManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }
}
