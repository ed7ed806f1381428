/*
 * Turns a colon-separated hex MAC string into bytes and builds a packet prefixed by two bytes
 * derived from them.
 */
package unnamed;

public class MacUtils {
    public static byte[] parseMacBytes(String mac) {
        byte[] macBytes = new byte[6];
        String[] parts = mac.split(":");
        // Each part is parsed as base 16; fewer than six parts leave the trailing bytes 0.
        for (int i = 0; i < parts.length; i++) {
            macBytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return macBytes;
    }

    public static byte[] buildPacket(String mac, byte[] data) {
        byte[] macBytes = parseMacBytes(mac);
        // XOR of all six bytes, e.g. bytes 1, 2, 3, 4, 5, 6 give 1^2^3^4^5^6 = 7, so the prefix
        // becomes 1, 7 followed by data.
        byte checksum = macBytes[0];
        for (int i = 1; i < macBytes.length; i++) {
            checksum ^= macBytes[i];  // 异或校验
        }
        String tempName = "temp" + checksum;  // 前缀 + 校验位

        // The packet is two bytes longer than data: the prefix fills indices 0 and 1, data starts
        // at index 2.
        byte[] packet = new byte[data.length + 2];
        byte[] prefix = new byte[2];
        prefix[0] = (byte) (macBytes[0] & 0x7F);  // MAC 首字节的低 7 位
        prefix[1] = (byte) (checksum & 0x7F);

        System.arraycopy(prefix, 0, packet, 0, 2);
        System.arraycopy(data, 0, packet, 2, data.length);

        return packet;
    }
}
