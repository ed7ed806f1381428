package unnamed;

/** The weight units, by the unit code the server and the scale use (0 kg, 1 lb, 3 jin, 11 st). */
public enum WeightUnit {
    KG(0, "kg"),
    LB(1, "lb"),
    JIN(3, "斤"),
    ST(11, "st");

    private final int type;
    private final String text;

    WeightUnit(int type, String text) {
        this.type = type;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    /** The unit of a code; an unknown code is kg. */
    public static WeightUnit fromType(int type) {
        for (WeightUnit unit : values()) {
            if (unit.type == type) {
                return unit;
            }
        }
        return KG;
    }
}
