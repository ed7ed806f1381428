/*
 * A command carrying a record's type, index and timestamp that registers its class with
 * ClassRegistry on class load and encodes itself into a cached 12-byte header.
 */
package unnamed;

public class RecordHeader extends BaseCommand {
    static {
        ClassRegistry.register(RecordHeader.class);
    }

    public int type;
    public int index;
    public int timestamp;
    public byte[] encodedBytes;

    /**
     * Arguments come index first, then type, while encode writes type before index.
     */
    public RecordHeader(int index, int type, int timestamp) {
        super(CommandType.RECORD_HEADER);
        this.type = type;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public byte[] encode() {
        // Cached bytes are returned as they are, so fields changed after the first encode call do
        // not reach the output.
        if (encodedBytes != null) {
            return encodedBytes;
        }
        encodedBytes = new byte[12]; // size of header
        ByteUtils.writeValue(type, encodedBytes, 0);
        ByteUtils.writeValue(index, encodedBytes, 2);
        ByteUtils.writeValue(timestamp, encodedBytes, 6);
        ByteUtils.writeValue(0, encodedBytes, 8);
        return encodedBytes;
    }
}
