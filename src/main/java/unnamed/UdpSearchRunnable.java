package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Searches the LAN for a Wi-Fi scale: broadcasts a search once a second until a scale answers
 * ("SN:&lt;sn&gt;,&lt;mac&gt;") or stop() is called, and posts the answer to the handler as what 5002 with
 * the text as obj. The settings scale.udp.host / scale.udp.port change where the search goes.
 */
public class UdpSearchRunnable implements Runnable {
    public static final int MSG_SCALE_FOUND = 5002;
    private static final String SEARCH = "SCALE_SEARCH";

    private final Handler handler;
    private volatile boolean running = true;
    private DatagramSocket socket;

    public UdpSearchRunnable(Context context, Handler handler) {
        this.handler = handler;
    }

    public void stop() {
        running = false;
        if (socket != null) socket.close();
    }

    @Override
    public void run() {
        String host = System.getProperty("scale.udp.host", "255.255.255.255");
        int port = Integer.getInteger("scale.udp.port", 48899);
        try {
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            socket.setSoTimeout(1000);
            InetAddress address = InetAddress.getByName(host);
            byte[] search = SEARCH.getBytes(StandardCharsets.UTF_8);
            byte[] buffer = new byte[256];
            while (running) {
                socket.send(new DatagramPacket(search, search.length, address, port));
                try {
                    DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                    socket.receive(reply);
                    String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.UTF_8);
                    if (running && handler != null) {
                        Message message = handler.obtainMessage(MSG_SCALE_FOUND, text);
                        handler.sendMessage(message);
                    }
                    running = false;
                } catch (SocketTimeoutException e) {
                    // No scale answered yet: search again.
                }
            }
        } catch (IOException e) {
            Log.w("UdpSearchRunnable", e);
        } finally {
            if (socket != null) socket.close();
        }
    }
}
