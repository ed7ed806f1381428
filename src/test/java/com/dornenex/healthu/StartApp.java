package com.dornenex.healthu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.VideoView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app inside Robolectric as Android starts it. Not a test: surefire leaves it out
 * of the test run, and the README's start command names it.
 * <p>
 * -Dstart.activity=fully.qualified.Activity opens that activity of the manifest (default: the
 * launcher activity); -Dstart.extras=key=value,key2=int:3,key3=bool:true gives its intent extras;
 * -Dstart.seconds=N lets the main looper run N seconds (default 3, in real time);
 * -Dstart.steps=tap:Agree;type:id=text;scroll:id;back;network:off acts as the user, step by step;
 * -Dstart.channel=X is the build's channel (the manifest's UMENG_CHANNEL); -Dstart.wifi=SSID the
 * phone's network; -Dstart.gallery=a.png,b.gif the pictures on the phone (see gallery()).
 * Meanwhile the start does the system's part (see host()). Prints the class of the activity on top
 * and the texts that its window shows (and each toast, and each picture added to the media store),
 * and writes target/screenshots/&lt;Activity&gt;.png of each screen reached. The vendor server's stand-in
 * (stubs/server) runs meanwhile on a free local port, unless -Dserver.url names a server; so does
 * the Wi-Fi scale's network side (WifiScaleModule).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // the vendor server's stand-in, on this machine; the app's server.url setting points at it.
        // Given -Dserver.url, that server (e.g. the stand-in run as its own program) is used instead.
        if (System.getProperty("server.url", "").isEmpty()) {
            server = new vendorserver.VendorServer();
            server.start(0);
            System.setProperty("server.url", server.getUrl());
        }
        System.out.println("[start] server: " + System.getProperty("server.url"));
        // the Wi-Fi scale's network side, on this machine (the code's fixed addresses stay unused)
        com.norveto.ppscale.business.wifi.WifiScaleModule.start();
        // the build's channel, as a store's build writes it into the manifest
        String channel = System.getProperty("start.channel", "");
        if (!channel.isEmpty()) {
            android.content.pm.ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
            for (android.content.pm.ApplicationInfo each : new android.content.pm.ApplicationInfo[] {
                    info, RuntimeEnvironment.getApplication().getApplicationInfo()}) {
                if (each.metaData == null) {
                    each.metaData = new android.os.Bundle();
                }
                each.metaData.putString("UMENG_CHANNEL", channel);
            }
            System.out.println("[start] channel: " + channel);
        }
        // the phone's Bluetooth is on, as on a device in use (Robolectric starts with it off)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // and so is its location, which Bluetooth scans need
        shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        // and it is on the home Wi-Fi
        phoneWifi(true);
        // the user has granted the permissions the app asks for at its start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.content.Context app = RuntimeEnvironment.getApplication();
        gallery(System.getProperty("start.gallery", ""));
        // an app that takes shared pictures is installed, as on a phone (what it would get is printed, see host())
        ComponentName shareApp = new ComponentName("share.app", "share.app.ShareActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(shareApp);
        android.content.IntentFilter shared = new android.content.IntentFilter(Intent.ACTION_SEND);
        shared.addCategory(Intent.CATEGORY_DEFAULT);
        shared.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(shareApp, shared);
        // the phone's connectivity state, which Android hands a receiver the app registered at its creation
        app.sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        }
        putExtras(intent, System.getProperty("start.extras", ""));
        long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));

        // a video that a screen plays gets ready, as on a device
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        screens.push(new Screen(intent, false));
        settle(seconds);
        screenshot(screens.peek().get());
        for (String step : System.getProperty("start.steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                System.out.println("[start] step: " + step.trim());
                perform(step.trim());
                settle(seconds);
                screenshot(screens.peek().get());
            }
        }
        report(screens.peek().get());
        if (server != null) {
            server.stop();
        }
        com.norveto.ppscale.business.wifi.WifiScaleModule.stop();
    }

    /** A screen the start has opened, with the intent that opened it (one started below another is made when uncovered). */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        final Intent intent;
        final boolean forResult;
        final List<MediaPlayer> players = new ArrayList<>();

        Screen(Intent intent, boolean forResult) throws Exception {
            this.intent = intent;
            this.forResult = forResult;
            show();
        }

        Screen(Intent intent) {
            this.intent = intent;
            this.forResult = false;
        }

        void show() throws Exception {
            controller = launch(intent);
            prepareVideos(controller.get().getWindow().getDecorView(), players);
            screenshot(controller.get());
        }

        boolean stopped;

        /** Stops the screen: it is covered by an opaque one, or it finishes. */
        void stop() {
            for (MediaPlayer player : players) {
                player.release();
            }
            players.clear();
            if (!stopped && controller != null) {
                controller.stop();
                stopped = true;
            }
        }

        /** Comes back on top: a stopped screen restarts, a paused one (under a translucent one) resumes. */
        void uncover() {
            if (stopped) {
                controller.restart();
                stopped = false;
            }
            controller.resume();
        }

        /** A translucent or floating window leaves the screen below visible: that one is only paused. */
        boolean translucent() {
            android.content.res.TypedArray a = get().getTheme().obtainStyledAttributes(new int[] {
                    android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
            boolean result = a.getBoolean(0, false) || a.getBoolean(1, false);
            a.recycle();
            return result;
        }

        Activity get() {
            return controller.get();
        }
    }

    /** The vendor server's stand-in, when the start runs it itself (no -Dserver.url given). */
    private vendorserver.VendorServer server;

    /** The services that are running, by class, with the last start id each was given. */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>>
            services = new java.util.HashMap<>();
    private final java.util.Map<String, Integer> lastStartIds = new java.util.HashMap<>();
    private int lastStartId;

    /** The last toast that the start has printed. */
    private android.widget.Toast lastToast;

    /** The screens the start has opened, the top one first. */
    private final Deque<Screen> screens = new ArrayDeque<>();

    /**
     * Lets the main looper run for seconds, in real time as on a phone (the app's own clock is the
     * wall clock, and replies from the network arrive on other threads), acting as the system
     * meanwhile (see host()); a screen that opens or comes back gets that time again (20 times at most).
     */
    private ShadowActivity.PermissionsRequest lastAsked;

    private void settle(long seconds) throws Exception {
        pass(1000 * seconds, 1000 * seconds, 20);
    }

    /**
     * Lets clockMs pass on the main looper, in slices, taking realMs of real time; host() after each.
     * The time starts again, up to restarts times, when host() changes the screen on top.
     */
    private void pass(long clockMs, long realMs, int restarts) throws Exception {
        long slices = Math.max(1, clockMs / 100);
        for (long i = 0; i < slices; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMs / slices));
            Thread.sleep(realMs / slices);
            Activity top = screens.peek().get();
            host();
            if (screens.peek().get() != top && restarts-- > 0) {
                i = -1;
            }
        }
    }

    /**
     * The system's part, as soon as the app asks for it: each service started runs (created once,
     * then onStartCommand, which an IntentService hands to its own thread) and is destroyed when it
     * stops itself for its last start or is stopped; each activity that the top screen starts is
     * created at once (the screen below is paused, and stopped unless the new window is translucent),
     * or, with FLAG_ACTIVITY_CLEAR_TOP, made again in place of one in the stack, whose screens above
     * finish, or, with FLAG_ACTIVITY_REORDER_TO_FRONT, one in the stack comes to the top and gets the
     * intent (onNewIntent); FLAG_ACTIVITY_NEW_TASK starts it in the app's one task, as a plain start;
     * a finished one uncovers the one below and hands it its result.
     */
    private void host() throws Exception {
        for (int hops = 0; hops < 20; hops++) {
            shadowOf(Looper.getMainLooper()).idle();
            mediaAdded();
            if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("[start] toast: " + ShadowToast.getTextOfLatestToast());
            }
            runServices();
            Activity top = screens.peek().get();
            // a permission the screen asks for is allowed, as the user does in the system's dialog
            ShadowActivity.PermissionsRequest asked = shadowOf(top).getLastRequestedPermission();
            if (asked != null && asked != lastAsked) {
                lastAsked = asked;
                Intent dialog = shadowOf(top).peekNextStartedActivity();
                if (dialog != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction())) {
                    shadowOf(top).getNextStartedActivity();
                }
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                System.out.println("[start] allowed: " + String.join(", ", asked.requestedPermissions));
                top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                shadowOf(Looper.getMainLooper()).idle();
            }
            ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() == null) {
                // for another app (mail, share) or the system: none is here; print what it would get
                Intent sent = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                Object stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
                System.out.println("[start] " + top.getClass().getSimpleName() + " hands to another app or the system: " + sent.getAction()
                        + " " + sent.getData() + (stream != null ? " " + sent.getType() + " " + stream : "")
                        + (sent.hasExtra(Intent.EXTRA_TEXT)
                        ? ("\n" + sent.getStringExtra(Intent.EXTRA_TEXT)).replaceAll("\r?\n", "\n[start]   ") : ""));
            } else if (next != null) {
                Screen existing = inStack(next);
                boolean clearTop = existing != null && (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
                boolean reorder = existing != null && !clearTop && (next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0;
                System.out.println("[start] " + top.getClass().getName() + " starts " + next.getComponent()
                        + (clearTop ? " (clear top)" : reorder ? " (reorder to front)" : ""));
                Screen below = screens.peek();
                below.controller.pause();
                Screen opened;
                if (reorder) {
                    // it moves to the top as it is and gets the intent (onNewIntent); the others keep their order
                    opened = existing;
                    screens.remove(opened);
                    if (opened.controller == null) {
                        opened.show();
                        opened.controller.pause();
                    } else if (opened.stopped) {
                        opened.controller.restart();
                        opened.stopped = false;
                    }
                    opened.controller.newIntent(next).resume();
                } else {
                    opened = new Screen(next, forResult != null);
                }
                if (clearTop) {
                    // the screens above it finish, and it too: a standard one is made again with the new intent
                    Screen gone;
                    do {
                        gone = screens.pop();
                        if (gone.controller != null) {
                            gone.stop();
                            gone.controller.destroy();
                        }
                    } while (gone != existing);
                } else if (top.isFinishing() && below != opened) {
                    screens.remove(below);
                    below.stop();
                    below.controller.destroy();
                }
                // started together (startActivities): the last is on top, the others wait below it
                List<Intent> together = new ArrayList<>();
                for (Intent more; (more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                    if (more.getComponent() != null) {
                        together.add(0, more);
                    }
                }
                if (!opened.translucent()) {
                    // an opaque screen hides all below it
                    for (Screen covered : screens) {
                        covered.stop();
                    }
                }
                for (Intent waiting : together) {
                    System.out.println("[start]   below it: " + waiting.getComponent());
                    screens.push(new Screen(waiting));
                }
                screens.push(opened);
            } else if (top.isFinishing() && screens.size() > 1) {
                System.out.println("[start] " + top.getClass().getName() + " finishes");
                Screen done = screens.pop();
                done.controller.pause();
                boolean waited = screens.peek().controller == null;
                if (waited) {
                    screens.peek().show();
                }
                if (done.forResult) {
                    shadowOf(screens.peek().get()).receiveResult(done.intent,
                            shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                if (!waited) {
                    screens.peek().uncover();
                }
                // a translucent one uncovered leaves the screen below it visible, paused
                List<Screen> stack = new ArrayList<>(screens);
                for (int i = 0; i + 1 < stack.size() && stack.get(i).translucent(); i++) {
                    if (stack.get(i + 1).stopped) {
                        stack.get(i + 1).controller.restart();
                        stack.get(i + 1).stopped = false;
                    }
                }
                done.stop();
                done.controller.destroy();
            } else {
                return;
            }
        }
    }

    /**
     * The pictures on the phone: each file of -Dstart.gallery (comma-separated paths) goes into the
     * media store, as a camera or a download puts it there; the first given is the newest, shown
     * first in an album. The media store is Robolectric's own provider under the "media" authority
     * (FakeMediaProvider: a table of rows, the files in its external storage), as on a phone.
     */
    private static void gallery(String files) throws Exception {
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long now = System.currentTimeMillis() / 1000;
        String[] paths = files.isEmpty() ? new String[0] : files.split(",");
        for (int i = 0; i < paths.length; i++) {
            File file = new File(paths[i].trim());
            android.content.ContentValues values = new android.content.ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, java.net.URLConnection.guessContentTypeFromName(file.getName()));
            android.net.Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try (OutputStream out = resolver.openOutputStream(uri)) {
                java.nio.file.Files.copy(file.toPath(), out);
            }
            values.clear();
            values.put(MediaStore.Images.Media.DATE_ADDED, now - i);
            resolver.update(uri, values, null, null);
        }
    }

    /** The last picture of the media store that the start has printed. */
    private long lastMedia;

    /** Prints each picture added to the media store, with a copy in target/start-media/ to look at. */
    private void mediaAdded() throws Exception {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA};
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, MediaStore.Images.Media._ID + " > ?",
                new String[] {String.valueOf(lastMedia)}, MediaStore.Images.Media._ID)) {
            while (c.moveToNext()) {
                lastMedia = c.getLong(0);
                File file = new File(c.getString(2));
                File copy = new File("target/start-media/" + file.getName());
                copy.getParentFile().mkdirs();
                java.nio.file.Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                System.out.println("[start] media store: added " + android.content.ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, lastMedia) + " (" + c.getString(1) + "), a copy at " + copy);
            }
        }
    }

    /** The screen of the intent's activity that the start has opened, the nearest the top; null if none. */
    private Screen inStack(Intent intent) {
        for (Screen screen : screens) {
            if (intent.getComponent().getClassName().equals(screen.intent.getComponent().getClassName())) {
                return screen;
            }
        }
        return null;
    }

    private void runServices() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = services.get(name);
            if (service == null) {
                System.out.println("[start] service runs: " + name);
                service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create();
                services.put(name, service);
            }
            lastStartIds.put(name, ++lastStartId);
            service.withIntent(intent).startCommand(0, lastStartId);
        }
        for (Intent intent; (intent = shadowOf(app).getNextStoppedService()) != null; ) {
            stopService(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            org.robolectric.shadows.ShadowService shadow = shadowOf(services.get(name).get());
            // stopSelf(id) stops it only when id is its last start, as on Android
            if (shadow.isStoppedBySelf() && (shadow.getStopSelfId() == 0 || shadow.getStopSelfId() == lastStartIds.get(name))) {
                stopService(name);
            }
        }
    }

    private void stopService(String name) {
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = services.remove(name);
        if (service != null) {
            service.destroy();
            System.out.println("[start] service stopped: " + name);
        }
    }

    /**
     * One step of -Dstart.steps: tap:X taps the shown view whose text, id name or class is X; type:X=text
     * writes text into the field whose id name or hint is X ({code:e-mail} is the code the server
     * mailed to that address); scroll:X scrolls the view down by its
     * height; drag:X=dp draws a finger across it; wait:N lets N seconds pass; back presses the back key;
     * open:X opens activity X of the manifest on top.
     */
    private void perform(String step) throws Exception {
        Activity top = screens.peek().get();
        if (step.equals("back")) {
            top.onBackPressed();
            return;
        }
        if (step.startsWith("wait:")) {
            // N seconds pass, in real time too: the outside world (curl to the server) can act meanwhile
            long ms = Long.parseLong(step.substring(5)) * 1000;
            pass(ms, ms, 0);
            return;
        }
        if (step.startsWith("network:")) {
            network(step.endsWith(":on"));
            return;
        }
        if (step.startsWith("open:")) {
            // another activity of the manifest, opened on top of this one as the system would
            top.startActivity(new Intent().setComponent(new ComponentName(top.getPackageName(), step.substring(5))));
            return;
        }
        String what = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("notice:")) {
            // the vendor's back office posts a notice (type 1: time to weigh) to the logged-in account
            server.addNotice(unnamed.UserPrefs.get().getMainUid(), 1, what.substring(0, what.indexOf('=')),
                    what.substring(what.indexOf('=') + 1), null);
            return;
        }
        String value = null;
        if (step.startsWith("type:") || step.startsWith("drag:")) {
            value = what.substring(what.indexOf('=') + 1);
            if (value.startsWith("{code:") && value.endsWith("}")) {
                // the code that the server mailed to that address, as the user reads it
                value = verificationCode(value.substring(6, value.length() - 1));
            }
            what = what.substring(0, what.indexOf('='));
        }
        View view = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            view = find(dialog.getWindow().getDecorView(), what);
        }
        if (view == null) {
            view = find(top.getWindow().getDecorView(), what);
        }
        if (view == null) {
            throw new IllegalStateException("no view shown with text or id " + what + " on " + top);
        }
        if (step.startsWith("type:")) {
            ((TextView) view).setText(value);
        } else if (step.startsWith("drag:")) {
            // a finger drawn across the view by that many dp (negative: to the left)
            float from = view.getWidth() / 2f;
            float to = from + Float.parseFloat(value) * view.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 10f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10f, 0));
        } else if (step.startsWith("scroll:")) {
            view.scrollBy(0, Math.max(1, view.getHeight()));
        } else {
            // a tap goes to the first view from there up that takes clicks, or to the list row
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View
                    && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            if (target.getParent() instanceof AdapterView && !target.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
            } else {
                target.performClick();
            }
        }
    }

    /** The code the server mailed to that address: the stand-in's mail, or its back office's /admin/code. */
    private String verificationCode(String email) throws Exception {
        if (server != null) {
            return server.verificationCode(email);
        }
        java.net.URL url = new java.net.URL(System.getProperty("server.url") + "/admin/code?email="
                + java.net.URLEncoder.encode(email, "UTF-8"));
        try (java.io.InputStream in = url.openStream()) {
            String reply = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"obj\"\\s*:\\s*\"([^\"]*)\"").matcher(reply);
            return m.find() ? m.group(1) : "";
        }
    }

    /**
     * network:off / network:on: the phone leaves or joins its Wi-Fi, and the system's connectivity
     * broadcast goes out. While it is off, the server is out of the phone's reach (the start's own
     * server stops and comes back on the same port, its data kept).
     */
    private void network(boolean on) throws Exception {
        phoneWifi(on);
        if (server != null) {
            if (on) {
                server.start(serverPort);
            } else {
                serverPort = server.getPort();
                server.stop();
            }
        } else {
            System.out.println("[start] the server at " + System.getProperty("server.url") + " is not the start's: it stays reachable");
        }
        System.out.println("[start] network " + (on ? "on" : "off"));
        // sticky, as Android sends it: a receiver registered later gets the current state at once
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The phone's Wi-Fi joins the network -Dstart.wifi (default HomeWifi, 2.4 GHz), or leaves it. */
    private static void phoneWifi(boolean on) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo joined = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        if (on) {
            shadowOf(joined).setSSID(System.getProperty("start.wifi", "HomeWifi"));
            shadowOf(joined).setBSSID("02:00:00:00:00:01");
            shadowOf(joined).setNetworkId(1);
            shadowOf(joined).setFrequency(2437);
        }
        wm.setWifiEnabled(true);
        shadowOf(wm).setConnectionInfo(joined);
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo.State state = on ? android.net.NetworkInfo.State.CONNECTED : android.net.NetworkInfo.State.DISCONNECTED;
        android.net.NetworkInfo wifi = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                on ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, on, state);
        android.net.NetworkInfo mobile = org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.DISCONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, false,
                android.net.NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(on ? wifi : null);
    }

    private int serverPort;

    private static View find(View view, String what) {
        // X#N: the N-th shown view with that text or id name (e.g. the eighth cup of a grid)
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(what);
        return nth.matches() ? find(view, nth.group(1), new int[]{Integer.parseInt(nth.group(2))}) : find(view, what, new int[]{1});
    }

    private static View find(View view, String what, int[] left) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean named = false;
        if (view.getId() > 0) {
            try {
                named = what.equals(view.getResources().getResourceEntryName(view.getId()));
            } catch (android.content.res.Resources.NotFoundException ignored) {
                // an id made in code
            }
        }
        // a view with neither (a picture in a grid) by its class, e.g. ImageView#2
        named |= what.equals(view.getClass().getSimpleName());
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            named |= what.contentEquals(text.getText()) || (text.getHint() != null && what.contentEquals(text.getHint()));
        }
        if (named && --left[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what, left);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ActivityController<? extends Activity> launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            throw new IllegalArgumentException("no activity for " + intent);
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        // the screen on top has the window focus, as on a device
        return Robolectric.buildActivity(cls, intent).setup().windowFocusChanged(true);
    }

    /** Readies the videos that the screen plays; a video stops when its screen leaves. */
    private static void prepareVideos(View view, List<MediaPlayer> players) throws Exception {
        if (view instanceof VideoView && shadowOf((VideoView) view).getOnPreparedListener() != null) {
            MediaPlayer player = new MediaPlayer();
            player.setDataSource("video");
            player.prepare();
            players.add(player);
            shadowOf((VideoView) view).getOnPreparedListener().onPrepared(player);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                prepareVideos(((ViewGroup) view).getChildAt(i), players);
            }
        }
    }

    private static void putExtras(Intent intent, String extras) {
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (value.startsWith("int:")) {
                intent.putExtra(key, Integer.parseInt(value.substring(4)));
            } else if (value.startsWith("long:")) {
                intent.putExtra(key, Long.parseLong(value.substring(5)));
            } else if (value.startsWith("bool:")) {
                intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
            } else {
                intent.putExtra(key, value);
            }
        }
    }

    private static void report(Activity top) {
        System.out.println("[start] on top: " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        printTexts(decor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
    }

    private static void screenshot(Activity top) throws Exception {
        View decor = top.getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + top.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("[start] screenshot: " + out.getPath());
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println("[start] web page: " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("[start] text: " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
