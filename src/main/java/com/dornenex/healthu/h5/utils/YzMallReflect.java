/*
 * Opens a web page screen for a URL. Every overload ends in startH5Activity, which loads the
 * screen class by name, finds an Activity for the given Context and starts it with the URL in an
 * intent. A blank or empty URL, or any failure along the way, ends the call with no screen
 * started.
 */
package com.dornenex.healthu.h5.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import unnamed.ActivityNavigator;
import unnamed.ActivityNavigator2;
import unnamed.StringUtils;

@Keep
public final class YzMallReflect {
    public YzMallReflect() {
    }

    public static void startYzMallActivity(Context context, String url) {
        startYzMallActivity(context, url, (String)null);
    }

    public static void startYzMallActivity(Context context, String url, boolean option) {
        // Takes the same path as the three-argument overload.
        startYzMallActivity(context, url, (String)null, option);
    }

    public static void startYzMallActivity(Context context, String url, String extra) {
        // Blank URLs, per StringUtils.isBlank, stop here before the empty check in
        // startH5Activity.
        if(!StringUtils.isBlank(url)) {
            startH5Activity(context, url, extra);
        }
    }

    public static void startYzMallActivity(Context context, String url, String extra, boolean option) {
        if(!StringUtils.isBlank(url)) {
            startH5Activity(context, url, extra);
        }
    }

    public static void startH5Activity(Context context, String url, String extra) {
        if(!TextUtils.isEmpty(url)) {
            try {
                // The class is looked up at run time; if it cannot be loaded, the exception is
                // caught below and nothing starts.
                Class pageClass = Class.forName("com.dornenex.healthu.h5.commonPage.WebNoTitlePagerActivity");
                Activity activity = ActivityNavigator.findActivity(context);
                // A null result from findActivity means no screen is started.
                if(activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("type", -1);
                    ActivityNavigator2.startPageWithIntent(activity, pageClass, intent, false);
                }
            } catch (Exception e) {
               ;
            }
        }

    }
}
