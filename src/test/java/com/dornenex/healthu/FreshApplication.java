package com.dornenex.healthu;

import com.dornenex.healthu.application.MyApplication;

import java.lang.reflect.Field;

import unnamed.BodyFatService;
import unnamed.UserPrefs;
import unnamed.UserSessionManager;

/**
 * The app's own application for tests (robolectric.properties). Robolectric makes a new
 * application for each test in one process, so the app's singletons drop what an earlier test's
 * application left (its preferences, its database and the DAO that BodyFatService keeps) before the app starts again.
 */
public class FreshApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            for (Class<?> c : new Class<?>[]{UserPrefs.class, UserSessionManager.class}) {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        BodyFatService.dao = UserSessionManager.getInstance().getDaoSession().getBodyFatDao();
    }
}
