/*
 * Plain JUnit checks of the weight and height conversions. They cover kg shown as lb, jin and
 * stone, the formatting picked by WeightUnit codes at a given scale precision, the PPUnitType
 * mapping of unit codes with its fallback, and heights in feet and inches. Each expected string
 * follows from the kg value with the rounding traced in the comments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.norveto.ppscale.business.device.PPUnitType;

import org.junit.Test;

/** Weight in kg shown as lb, jin (斤) and stone, and the unit codes that pick them. */
public class UnitConversionTest {

    @Test
    public void poundsAndJin() {
        // 70 × 2.2046 ≈ 154.32, shown to one decimal as "154.3".
        assertEquals("154.3", NumberFormatter2.toLbString(70));
        assertEquals(70.0f, NumberFormatter2.lbToKg(154.3), 0.05f);
        // 220 kg × 2.2046 ≈ 485.0.
        assertEquals(485.0f, NumberFormatter2.toPounds(220f), 0.001f);
        // Jin is twice the kg: 70.25 → 140.5.
        assertEquals("140.5", NumberFormatter2.toJinString(70.25));
        // Rounds halves up at one decimal: 65.25 → 65.3.
        assertEquals(65.3, NumberFormatter2.round(65.25), 0);
    }

    @Test
    public void stone() {
        // 70 / 6.35 ≈ 11.02 stone, shown as "11.0st".
        assertEquals("11.0st", new JinConverter(70).toString());
        // 30 / 6.35 ≈ 4.72 and 220 / 6.35 ≈ 34.64, and toKg turns 4.724 back into about 30.
        assertEquals(4.72, new JinConverter(30).toJin(), 0.01);
        assertEquals(34.64, new JinConverter(220).getValue(), 0.01);
        assertEquals(30.0, new JinConverter(4.724).toKg(), 0.01);
    }

    @Test
    public void unitCodesAndScalePrecision() {
        assertEquals("70.05", WeightUnitFormatter.format(WeightUnit.fromType(0), 70.05, 2));
        // The precision argument decides the decimals: 70.05 at precision 1 gives "70.1".
        assertEquals("70.1", WeightUnitFormatter.format(WeightUnit.fromType(0), 70.05, 1));
        // Code 1 is lb: 70.05 × 2.2046 ≈ 154.43 → "154.4". Code 3 is jin: 140.1. Code 11 gives
        // stone without the suffix.
        assertEquals("154.4", WeightUnitFormatter.format(WeightUnit.fromType(1), 70.05, 2));
        assertEquals("140.1", WeightUnitFormatter.format(WeightUnit.fromType(3), 70.05, 2));
        assertEquals("11.0", WeightUnitFormatter.format(WeightUnit.fromType(11), 70, 1));
        assertEquals("斤", WeightUnitFormatter.getUnitText(WeightUnit.fromType(3)));
        assertEquals(WeightUnit.KG, UnitUtils.unitCode(7));

        assertEquals(PPUnitType.Unit_ST_LB, UnitConverter.toUnitType(11));
        // A code with no mapping, 99, falls back to Unit_KG.
        assertEquals(PPUnitType.Unit_KG, UnitConverter.toUnitType(99));
        // Precision 2 turns 70.03 into 70.05, so it is not plain two-decimal rounding; precision 1
        // gives 70.0.
        assertEquals(70.05f, WeightConverter.convert(PPUnitType.Unit_KG, 70.03, 2), 1e-4f);
        assertEquals(70.0f, WeightConverter.convert(PPUnitType.Unit_KG, 70.03, 1), 1e-4f);
    }

    @Test
    public void heightInFeetAndInches() {
        // 175 cm / 2.54 ≈ 68.9 in, rounded to 69 = 5 ft 9 in. The way back, 69 × 2.54 = 175.26, is
        // kept as 175.0.
        assertEquals("5'9\"", NumberFormatter2.formatFeetInches(175));
        assertEquals(175, NumberFormatter2.parseHeightInput("5'9\""));
        assertEquals(69f, NumberFormatter2.cmToFtIn(175f), 0f);
        assertEquals(175.0, NumberFormatter2.ftInToCm(69), 0);
    }
}
