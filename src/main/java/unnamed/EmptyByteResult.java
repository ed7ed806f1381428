/*
 * A command of type EMPTY_RESULT whose payload is a new zero-length array on every call.
 */
package unnamed;

public class EmptyByteResult extends BaseCommand {

    public EmptyByteResult() {
        super(CommandType.EMPTY_RESULT);
    }

    @Override
    public byte[] getBytes() {
        return new byte[0];
    }
}
