/*
 * Declares a terminal comma format element at level 1 with one shared instance; write appends
 * getCode() plus 16 to the buffer.
 */
package unnamed;

public final class CommaSeparator extends FormatElement {
    public static final FormatElement INSTANCE = new CommaSeparator();

    @Override
    public void write(final OutputBuffer buffer) {
        buffer.append(getCode() + 16);
    }

    @Override
    public int getLevel() {
        return 1;
    }

    @Override
    public final boolean isTerminal() {
        return true;
    }

    @Override
    public String getSeparator() {
        return ",";
    }
}
