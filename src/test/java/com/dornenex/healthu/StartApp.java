package com.dornenex.healthu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app inside Robolectric as Android starts it. Not a test: surefire leaves it out
 * of the test run, and the README's start command names it.
 * <p>
 * -Dstart.activity=fully.qualified.Activity opens that activity of the manifest (default: the
 * launcher activity); -Dstart.extras=key=value,key2=int:3,key3=bool:true gives its intent extras;
 * -Dstart.seconds=N lets the main looper run N seconds (default 3). An activity that the screen
 * starts is started in turn, as the system would. Prints the class of the activity on top and the
 * texts that its window shows, and writes target/screenshots/&lt;Activity&gt;.png. The vendor
 * server's stand-in (stubs/server) runs meanwhile on a free local port.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // the vendor server's stand-in, on this machine; the app's server.url setting points at it
        vendorserver.VendorServer server = new vendorserver.VendorServer();
        server.start(0);
        System.setProperty("server.url", server.getUrl());
        System.out.println("[start] stand-in server: " + server.getUrl());
        // the phone's Bluetooth is on, as on a device in use (Robolectric starts with it off)
        shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the user has granted the permissions the app asks for at its start
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        android.content.Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setComponent(new ComponentName(app.getPackageName(), name));
        }
        putExtras(intent, System.getProperty("start.extras", ""));
        long seconds = Long.parseLong(System.getProperty("start.seconds", "3"));

        Activity top = launch(intent);
        for (int hops = 0; hops < 20; hops++) {
            // replies from the network arrive on other threads in real time: let them land
            for (int i = 0; i < 4; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
                Thread.sleep(250);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication())
                        .getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            System.out.println("[start] " + top.getClass().getName() + " starts " + next.getComponent());
            top = launch(next);
        }
        report(top);
        server.stop();
    }

    private static Activity launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            throw new IllegalArgumentException("no activity for " + intent);
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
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

    private static void report(Activity top) throws Exception {
        System.out.println("[start] on top: " + top.getClass().getName());
        View decor = top.getWindow().getDecorView();
        printTexts(decor);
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
