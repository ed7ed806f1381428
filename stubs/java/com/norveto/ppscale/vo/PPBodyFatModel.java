// Stand-in for the scale SDK's measurement result. It carries the reading (weight, impedance, heart
// rate, user, device, unit); the body values derived from weight and height come from the app's own
// PPBodyBaseModel rules. The SDK's impedance-to-body-fat algorithm is not reproduced, so the values
// that rest on the body fat percentage (fat, lean mass, bone, muscle, body age) stay 0.
package com.norveto.ppscale.vo;

import com.norveto.ppscale.business.device.PPUnitType;

public class PPBodyFatModel extends PPBodyBaseModel {

    public PPBodyFatModel(double weight, int impedance, PPUserModel userModel, PPDeviceModel deviceModel, PPUnitType unit) {
        super(weight, impedance, userModel, deviceModel, unit);
        calculate();
    }

    public PPBodyFatModel(double weight, PPUserModel userModel, PPDeviceModel deviceModel, PPUnitType unit) {
        this(weight, 0, userModel, deviceModel, unit);
    }

    /** Fills the values PPBodyBaseModel derives from weight and height, in the order they read one another. */
    private void calculate() {
        if (ppWeightKg <= 0) return;
        setPpBMI(countLfBmi(ppWeightKg, getPpHeightCm()));
        setPpBodystandard(countStandWeightKg());
        setPpIdealWeightKg(getPpBodystandard());
        setPpControlWeightKg(countControlWeightKg());
        setPpBodyHealth(countBodyHealth());
        setPpFatGrade(countFatGrade());
    }

}
