package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Smart link ("FlyLink"): hands the network the phone is on, and its password, to a Wi-Fi scale
 * waiting for setup, by repeating a UDP broadcast until stop(). The settings scale.udp.host /
 * scale.udp.port change where it goes.
 */
public class FlyLinkManager {
    private static final FlyLinkManager INSTANCE = new FlyLinkManager();
    private volatile boolean running;

    public static FlyLinkManager getInstance() {
        return INSTANCE;
    }

    /** ssid null: the network the phone is on. The listener argument is not used. */
    public void start(Object ssid, final String password, Object listener, Context context) {
        final String network = ssid instanceof String ? (String) ssid : currentSsid(context);
        running = true;
        new Thread(() -> send(network, password == null ? "" : password), "flylink").start();
    }

    public void stop() {
        running = false;
    }

    private static String currentSsid(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String ssid = info == null ? "" : info.getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    private void send(String ssid, String password) {
        String host = System.getProperty("scale.udp.host", "255.255.255.255");
        int port = Integer.getInteger("scale.udp.port", 48899);
        byte[] data = ("FLYLINK\n" + ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            InetAddress address = InetAddress.getByName(host);
            while (running) {
                socket.send(new DatagramPacket(data, data.length, address, port));
                Thread.sleep(500);
            }
        } catch (IOException | InterruptedException e) {
            Log.w("FlyLinkManager", e);
        }
    }
}
