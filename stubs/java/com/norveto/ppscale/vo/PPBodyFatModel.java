// Stand-in for the scale SDK's measurement result. It carries the reading (weight, impedance, heart
// rate, user, device, unit) and computes the body values from it. The maker's own impedance
// algorithm can't be had: the fat-free mass comes from a published single-frequency equation, the
// rest from the app's PPBodyBaseModel rules and, where those have none, from a published relation
// each (named below). Without a valid impedance, age, weight and height (ppBodyfatErrorType not
// none) only the values that rest on weight and height are filled.
package com.norveto.ppscale.vo;

import com.norveto.ppscale.business.device.PPUnitType;

import unnamed.BodyMetricsClassifier;
import unnamed.GenderConverter;

public class PPBodyFatModel extends PPBodyBaseModel {

    public PPBodyFatModel(double weight, int impedance, PPUserModel userModel, PPDeviceModel deviceModel, PPUnitType unit) {
        super(weight, impedance, userModel, deviceModel, unit);
        calculate();
    }

    public PPBodyFatModel(double weight, PPUserModel userModel, PPDeviceModel deviceModel, PPUnitType unit) {
        this(weight, 0, userModel, deviceModel, unit);
    }

    /** Fills the body values in the order PPBodyBaseModel's rules read one another. */
    private void calculate() {
        if (ppWeightKg <= 0) return;
        setPpBMI(countLfBmi(ppWeightKg, getPpHeightCm()));
        setPpBodystandard(countStandWeightKg());
        setPpIdealWeightKg(getPpBodystandard());
        setPpControlWeightKg(countControlWeightKg());
        setPpBodyHealth(countBodyHealth());
        setPpFatGrade(countFatGrade());
        if (getPpBodyfatErrorType() != PPBodyEnum.PPBodyfatErrorType.PPBodyfatErrorTypeNone) return;

        boolean male = GenderConverter.genderToCode(getPpSex()) == 1;
        int age = getPpAge();
        double height = getPpHeightCm();
        // Fat-free mass of standing foot-to-foot BIA (height in cm, impedance in ohm), validated
        // against DXA in 554 adults: FFM = 13.055 + 0.204 W + 0.394 H²/Z - 0.136 age + 8.125 sex
        // (Nutrition Journal 2015, doi:10.1186/s12937-015-0041-0, PMID 25986468).
        double fatFree = 13.055 + 0.204 * ppWeightKg + 0.394 * height * height / impedance - 0.136 * age + (male ? 8.125 : 0);
        setPpBodyfatPercentage(filterBodyfatPercentage((ppWeightKg - fatFree) / ppWeightKg * 100));
        setPpLoseFatWeightKg(countLoseFatWeightKg());
        setPpBodyfatKg(conuntPpBodyfatKg());
        // countBonePercentage is 0.56 (men) or 0.54 (women) x lean / weight: bone mineral as 5.6 %
        // or 5.4 % of the lean mass (Brozek's reference body has 5.6 %), counted in tenths of
        // the weight.
        setPpBonePercentage(countBonePercentage());
        setPpBoneKg(getPpBonePercentage() * ppWeightKg / 10);
        setPpVFPercentage(countVFPercentage());
        setPpBodyAge(getPhysicAge(getPpBodyfatPercentage(), age));

        double lean = getPpLoseFatWeightKg();
        // Water: 73 % of the fat-free mass (its hydration, Pace and Rathbun 1945).
        double waterKg = 0.73 * lean;
        setPpWaterPercentage(waterKg / ppWeightKg * 100);
        // Muscle: the lean soft tissue, fat-free mass less bone mineral (DXA's three compartments).
        setPpMuscleKg(lean - getPpBoneKg());
        setPpMusclePercentage(getPpMuscleKg() / ppWeightKg * 100);
        // Protein: fat-free mass less water and mineral (the four-compartment model, Wang et al. 1992).
        setPpProteinPercentage((lean - waterKg - getPpBoneKg()) / ppWeightKg * 100);
        // Basal metabolism from the fat-free mass: 370 + 21.6 FFM kcal (Katch and McArdle).
        setPpBMR((int) Math.round(370 + 21.6 * lean));
        // No published single-frequency relation gives a visceral fat level without a waist
        // measure: the level is the fat mass index, fat kg / height² in m (VanItallie et al. 1990),
        // whose obesity cut-offs (9 for men, 13 for women, Kelly et al. 2009) lie near the app's 9 and 14.
        setPpVFAL((int) Math.round(getPpBodyfatKg() / (height * height / 10000)));

        setPpFatControlKg(countFatControlKg());
        setPpBodyMuscleControlKg(countBodyMuscleControlKg());
        setPpBodyType(countBodyType(bodyTypeCode(male, age)));
        // Score: 100 less 2 points per percentage point of fat away from the middle of the healthy
        // band of Gallagher et al. 2000 (men 8-20, 11-22, 13-25 %; women 21-33, 23-34, 24-36 %
        // for 20-39, 40-59 and 60-79 years).
        double low = male ? (age < 40 ? 8 : age < 60 ? 11 : 13) : (age < 40 ? 21 : age < 60 ? 23 : 24);
        double high = male ? (age < 40 ? 20 : age < 60 ? 22 : 25) : (age < 40 ? 33 : age < 60 ? 34 : 36);
        double off = Math.abs(getPpBodyfatPercentage() - (low + high) / 2);
        setPpBodyScore((int) Math.max(0, Math.round(100 - 2 * off)));
        setPpBodyHealthGrade(countBodyHealthGrade());
    }

    /**
     * The physique grid of BIA scales: fat rated low, standard or high against muscle rated low,
     * standard or high, each by the app's own bands (BodyMetricsClassifier's body fat by age and
     * its skeletal muscle by height, classifyBoneMass).
     */
    private int bodyTypeCode(boolean male, int age) {
        int sex = male ? 1 : 0;
        int fat = Math.min(BodyMetricsClassifier.classifyBodyFatByAge(sex, age, getPpBodyfatPercentage()), 3) - 1;
        int muscle = BodyMetricsClassifier.classifyBoneMass(sex, getPpHeightCm(), getPpMuscleKg()) - 1;
        PPBodyType[][] grid = {
                {PPBodyType.LF_BODY_TYPE_THIN, PPBodyType.LF_BODY_TYPE_THIN_MUSCLE, PPBodyType.LF_BODY_TYPE_MUSCULAR},
                {PPBodyType.LF_BODY_TYPE_LACK_EXERCISE, PPBodyType.LF_BODY_TYPE_STANDARD, PPBodyType.LF_BODY_TYPE_STANDARD_MUSCLE},
                {PPBodyType.LF_BODY_TYPE_FAT_MUSCLE, PPBodyType.LF_BODY_TYPE_OBESE_FAT, PPBodyType.LF_BODY_TYPE_MUSCLE_FAT}};
        return grid[fat][muscle].getType();
    }

}
