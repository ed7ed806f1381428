/*
 * Supplies the ampersand delimiter token, its AMPERSAND element type and a fixed priority of 3 to
 * Delimiter.
 */
package unnamed;

public class AmpersandDelimiter extends Delimiter {

    @Override
    public ElementType getElementType() {
        return ElementType.AMPERSAND;
    }

    @Override
    public int getPriority() {
        return 3;
    }

    @Override
    public String getDelimiter() {
        return "&";
    }


}
