package com.dornenex.healthu;

import com.dornenex.healthu.application.MyApplication;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import unnamed.BodyFatService;
import unnamed.UserPrefs;
import unnamed.UserSessionManager;

/**
 * The app's own application for tests (robolectric.properties). Robolectric makes a new
 * application for each test in one process, so the app's singletons drop what an earlier test's
 * application left (its preferences, its database and the DAO that BodyFatService keeps) before
 * the app starts again. Each test so begins on an empty phone.
 */
public class FreshApplication extends MyApplication {

    @Override
    public void onCreate() {
        UserPrefs.instance = null;
        try {
            Field session = UserSessionManager.class.getDeclaredField("instance");
            session.setAccessible(true);
            session.set(null, null);
            // The event bus and ButterKnife's click debounce are static too: an earlier test's
            // screens would stay subscribed, and a click whose re-enabling never ran (a test that
            // failed) would swallow the next test's clicks.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
        BodyFatService.dao = UserSessionManager.getInstance().getDaoSession().getBodyFatDao();
    }
}
