/*
 * A command whose two-byte payload holds 0x01 in byte 0 when flag is true and 0 otherwise; byte 1
 * is always 0.
 */
package unnamed;

public class BooleanFlagCommand extends BaseCommand {

    public byte[] payload;

    public boolean flag;

    public BooleanFlagCommand(boolean flag) {
        super(CommandType.FLAG_SWITCH);
        this.flag = flag;
        this.payload = new byte[2];
        if (flag) {
            this.payload[0] = 0x01;
        }
    }

    @Override
    public byte[] getPayload() {
        return payload;
    }

}
