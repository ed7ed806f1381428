/*
 * Converts between the gender enum and an int code. Male is 1; female, and any other value, is 0,
 * so codes round-trip only for these two.
 */
package unnamed;

import com.norveto.ppscale.vo.PPUserGender;

public class GenderConverter {

    public static int genderToCode(PPUserGender gender) {
        // A null gender throws NullPointerException from the enum switch.
        switch (gender) {
            case PPUserGenderMale:
                return 1;
            case PPUserGenderFemale:
            default:
                return 0;

        }
    }

    public static PPUserGender codeToGender(int i) {
        return i == 1 ? PPUserGender.PPUserGenderMale : PPUserGender.PPUserGenderFemale;
    }
}
