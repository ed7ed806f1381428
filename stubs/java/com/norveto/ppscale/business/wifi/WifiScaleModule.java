// Stand-in for the Wi-Fi scale's network module (the device side of the Wi-Fi links), acting for
// the one simulated scale (SimulatedScale): it answers the app's LAN search once the scale is on a
// network, takes credentials sent by FlyLink, and serves the hotspot's AP-mode setup command. start()
// binds it to this machine and sets the app's settings scale.udp.host/port and scale.ap.host/port.
package com.norveto.ppscale.business.wifi;

import com.norveto.ppscale.business.ble.SimulatedScale;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public final class WifiScaleModule {
    private static DatagramSocket udp;
    private static ServerSocket tcp;

    /** Starts the module on loopback ports and points the app at them. */
    public static synchronized void start() throws IOException {
        if (udp != null) return;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        udp = new DatagramSocket(0, loopback);
        tcp = new ServerSocket(0, 5, loopback);
        System.setProperty("scale.udp.host", loopback.getHostAddress());
        System.setProperty("scale.udp.port", String.valueOf(udp.getLocalPort()));
        System.setProperty("scale.ap.host", loopback.getHostAddress());
        System.setProperty("scale.ap.port", String.valueOf(tcp.getLocalPort()));
        Thread udpThread = new Thread(WifiScaleModule::serveUdp, "wifi-scale-udp");
        udpThread.setDaemon(true);
        udpThread.start();
        Thread tcpThread = new Thread(WifiScaleModule::serveTcp, "wifi-scale-ap");
        tcpThread.setDaemon(true);
        tcpThread.start();
    }

    public static synchronized void stop() {
        if (udp != null) udp.close();
        try {
            if (tcp != null) tcp.close();
        } catch (IOException ignored) {
        }
        udp = null;
        tcp = null;
    }

    /** The scale's answer to a LAN search: "SN:<sn>,<mac>". */
    static String searchReply(SimulatedScale scale) {
        return "SN:" + scale.model.getSerialNumber() + "," + scale.model.getDeviceMac();
    }

    private static void serveUdp() {
        DatagramSocket socket = udp;
        byte[] buffer = new byte[512];
        while (socket != null && !socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                SimulatedScale scale = SimulatedScale.get();
                if (text.startsWith("FLYLINK\n")) {
                    // FlyLink: "FLYLINK\n<ssid>\n<password>"; the scale joins, then answers searches.
                    String[] parts = text.split("\n", -1);
                    scale.join(parts.length > 1 ? parts[1] : "", parts.length > 2 ? parts[2] : "");
                } else if (text.startsWith("SCALE_SEARCH") && (scale.joinedSsid != null
                        || Boolean.parseBoolean(System.getProperty("scale.online", "false")))) {
                    byte[] reply = searchReply(scale).getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(reply, reply.length, packet.getAddress(), packet.getPort()));
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    /** AP mode: "AT+APCONFIG=<ssid>,WPA2PSK,AES,<password>" (an open network ends "open,none"). */
    private static void serveTcp() {
        ServerSocket server = tcp;
        while (server != null && !server.isClosed()) {
            try (Socket client = server.accept()) {
                InputStream in = client.getInputStream();
                byte[] buffer = new byte[512];
                int len = in.read(buffer);
                String command = len > 0 ? new String(buffer, 0, len, StandardCharsets.UTF_8).trim() : "";
                String reply = "+ERR";
                if (command.startsWith("AT+APCONFIG=")) {
                    String[] parts = command.substring("AT+APCONFIG=".length()).split(",", 4);
                    if (parts.length == 4) {
                        String password = parts[3].equals("open,none") ? "" : parts[3];
                        if (SimulatedScale.get().join(parts[0], password) == null) reply = "+ok";
                    }
                }
                OutputStream out = client.getOutputStream();
                out.write(reply.getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }
}
