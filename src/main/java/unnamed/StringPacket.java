/*
 * Command whose payload is a length short, a flag byte set to 1, then the encoded string from
 * offset 3.
 */
package unnamed;

public class StringPacket extends BaseCommand {

    public String text;

    public StringPacket(String text) {
        super(CommandType.STRING_COMMAND);
        this.text = text;
    }

    @Override
    public byte[] getBytes() {
        // Room for two bytes per char plus the three-byte header, e.g. "abc" gives 9 bytes.
        byte[] data = new byte[text.length() * 2 + 3];
        ByteUtils.writeShort(text.length(), data, 0);
        data[2] = 1;
        StringCodec.writeString(text, data, 3);
        return data;
    }
}
