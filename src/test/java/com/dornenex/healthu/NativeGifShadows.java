/*
 * Robolectric shadows that turn the native-backed parts of android-gif-drawable into no-ops, so
 * screens holding GIFs can be built and drawn on the host.
 */
package com.dornenex.healthu;

import android.content.res.AssetFileDescriptor;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDrawable;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Host support (robolectric.properties): android-gif-drawable decodes in native code built for
 * Android, which the JVM host can't load, so its GIFs show blank here and do nothing when started
 * or stopped.
 */
public class NativeGifShadows {

    /**
     * Shadows the library's handle by class name; the empty static initializer and constructor let
     * no native code run when the class loads or a handle is made.
     */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class InfoHandle {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected void __constructor__(AssetFileDescriptor afd) {
        }

        /**
         * Every GIF reports 1×1 pixels, whatever its file holds.
         */
        @Implementation
        protected int getWidth() {
            return 1;
        }

        @Implementation
        protected int getHeight() {
            return 1;
        }
    }

    /**
     * The drawable's animation and drawing calls do nothing. isRunning returns false, so callers
     * see a stopped animation, and setVisible returns false, reporting no change.
     */
    @Implements(value = GifDrawable.class, isInAndroidSdk = false)
    public static class Drawable extends ShadowDrawable {
        @Implementation
        protected void start() {
        }

        @Implementation
        protected void stop() {
        }

        @Implementation
        protected boolean isRunning() {
            return false;
        }

        @Implementation
        protected void draw(Canvas canvas) {
        }

        @Implementation
        protected void onBoundsChange(Rect bounds) {
        }

        @Implementation
        protected boolean setVisible(boolean visible, boolean restart) {
            return false;
        }

        /**
         * Translucent, so a blank GIF is not taken to hide what lies behind it.
         */
        @Implementation
        protected int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Implementation
        protected void setAlpha(int alpha) {
        }

        @Implementation
        protected void setColorFilter(ColorFilter filter) {
        }

        @Implementation
        protected void setLoopCount(int count) {
        }
    }
}
