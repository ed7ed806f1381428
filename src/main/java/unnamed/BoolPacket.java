/*
 * Command whose payload is a fixed two-byte encoding of one boolean.
 */
package unnamed;

public class BoolPacket extends BaseCommand {
    public boolean enabled;
    public byte[] data;

    public BoolPacket(boolean enabled) {
        super(CommandType.BOOL_COMMAND);
        this.enabled = enabled;
        // False leaves both bytes zero; true writes the short value 1 at offset 0 in the byte
        // order that ByteUtils uses.
        this.data = new byte[2];
        if (this.enabled) {
            ByteUtils.writeShort(1, data, 0);
        }
    }

    @Override
    public byte[] getBytes() {
        return data;
    }
}
