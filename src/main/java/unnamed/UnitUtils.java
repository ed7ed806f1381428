package unnamed;

/** The display unit of a unit code (see WeightUnit). */
public class UnitUtils {

    public static WeightUnit unitCode(int code) {
        return WeightUnit.fromType(code);
    }
}
