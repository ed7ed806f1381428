package unnamed;

import java.util.Arrays;

public final class ByteBlock extends ByteArrayBase {

    /**
     * The caller's array is kept as is, not copied.
     */
    public final byte[] bytes;

    public ByteBlock(byte[] bytes) {
        // the base class only gets the first 25 bytes
        super(Arrays.copyOfRange(bytes,0,25));
        this.bytes = bytes;
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }

}
