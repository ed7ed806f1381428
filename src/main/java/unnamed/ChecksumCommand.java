/*
 * Builds a checksum command with a two-byte payload. The value is either given directly or derived
 * from a user id string. Each byte of the string is rotated left within 15 bits by its one-based
 * position, and the results are combined with XOR. The byte count and a fixed seed are then XORed
 * in.
 */
package unnamed;

public class ChecksumCommand extends BaseCommand {

    public byte[] payload;


    /**
     * 设置校验和
     *
     * @param checksum
     */
    public ChecksumCommand(int checksum) {
        super(CommandType.CHECKSUM);
        this.payload = new byte[2];
        ByteUtils.putShort(checksum, payload, 0);
    }

    /**
     * 由字符串计算校验和
     */
    public ChecksumCommand(String userId) {
        super(CommandType.CHECKSUM);
        this.payload = new byte[2];
        if (userId == null) {
            ByteUtils.putShort(0, payload, 0);
        } else {
            // getBytes uses the platform default charset, so the checksum depends on that
            // encoding.
            byte[] bytes = userId.getBytes();
            int seed = 0xce4b;
            int result = 0;
            int i;
            for (i = 0; i < bytes.length; i++) {
                // A negative byte is masked to 15 bits first, so -1 becomes 0x7FFF.
                result ^= rotateLeft15(bytes[i], i + 1);
            }
            result ^= bytes.length;
            result ^= seed;
            ByteUtils.putShort(result, payload, 0);
        }
    }

    /**
     * Rotates a 15-bit value left once per count, moving bit 14 into bit 0. For example, 0x4001
     * rotated by 1 becomes 0x0003.
     */
    public final int rotateLeft15(int input, int count) {
        int result = input & 0x7FFF;
        while (count > 0) {
            if ((result & 0x4000) != 0) {
                result <<= 1;
                result &= 0x7FFF;
                result += 1;
            } else {
                result <<= 1;
                result &= 0x7FFF;
            }
            count--;
        }
        return result;
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }
}
