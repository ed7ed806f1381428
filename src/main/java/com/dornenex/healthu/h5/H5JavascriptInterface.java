/*
 * Bridges calls from page JavaScript into the app. Both onevent overloads end in the
 * three-argument one, which wraps the event type and payloads in an H5Method and posts it on
 * H5EventBus, so subscribers get page events without touching the WebView.
 */
package com.dornenex.healthu.h5;

import android.webkit.JavascriptInterface;

import androidx.annotation.CallSuper;
import androidx.annotation.Keep;

import com.dornenex.healthu.h5.impl.H5Method;

import unnamed.H5EventBus;

/**
 * Exposed to the H5 page, js+native交互方法
 */
@Keep
public class H5JavascriptInterface {

    /**
     * 页面消息交互实现
     */
    @JavascriptInterface
    @CallSuper
    @Keep
    public void onevent(String eventType, String content) {
        // Passes null as the third payload so two-argument calls take the same posting path.
        onevent(eventType, content, null);
    }

    /**
     * 页面消息交互实现
     */
    @JavascriptInterface
    @CallSuper
    @Keep
    public void onevent(String eventType, String content, String content1) {
        H5Method h5Method = new H5Method(eventType, content, content1);
        H5EventBus.post(h5Method);
    }
}
