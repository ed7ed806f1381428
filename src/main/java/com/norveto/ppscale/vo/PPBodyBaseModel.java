/*
 * Holds one weighing result, the user profile it is computed for, and the body-composition values
 * derived from both. The constructors store weight, impedance, unit, device and user, copy sex,
 * height and age from the user, or from a default-built user when none is given, and then set
 * ppBodyfatErrorType by checking impedance, age, weight and height. Each count and cal method
 * computes one metric from fields that earlier setters must already hold, and returns it so the
 * caller can store it through the matching setter. The getters for age, height and sex read the
 * user model, not the ppAge, ppHeightCm and ppSex copies.
 */
package com.norveto.ppscale.vo;

import com.norveto.ppscale.business.device.PPUnitType;

import unnamed.GenderConverter;

public class PPBodyBaseModel {

    /**
     * Zero or below makes the validation report an impedance error.
     */
    public int impedance;  // 阻抗
    public int ppZTwoLegs; // 双脚阻抗

    public double ppWeightKg;
    public int ppHeartRate;

    public boolean isHeartRateEnd = true;

    // 用户信息
    public PPUserModel userModel;
    /**
     * The sex, height and age copies are filled by the constructors and setUserModel, and
     * setPpAge, setPpHeightCm and setPpSex write both the copy and the user model.
     */
    public PPUserGender ppSex;
    public double ppHeightCm;
    public int ppAge;
    public double ppProteinPercentage; // 蛋白质

    // 计算的出来的身体信息
    public int thanZero;
    public int ppBodyAge;
    public double ppIdealWeightKg; // 理想体重
    public double ppBMI;
    public int ppBMR;  // 基础代谢量
    public int ppVFAL; // 体内脂肪等级
    public double ppBoneKg;
    public double ppBodyfatPercentage;
    public double ppWaterPercentage;
    public double ppMuscleKg;
    public PPBodyType ppBodyType = PPBodyType.LF_BODY_TYPE_NONE;
    public int ppBodyScore;
    public double ppMusclePercentage;
    public double ppBodyfatKg;
    /**
     * Read by both muscle-control methods and countControlWeightKg, so it has to be set before
     * they are called.
     */
    public double ppBodystandard; // 标准体重
    /**
     * Read by countBonePercentage, so it has to be set before that is called.
     */
    public double ppLoseFatWeightKg; // 去脂体重
    public double ppControlWeightKg; // 控制体重
    public double ppFatControlKg; // 脂肪控制
    public double ppBonePercentage;
    public double ppBodyMuscleControlKg; // 身体肌肉控制

    public double ppVFPercentage;

    /**
     * The grade, unit, error-type and device fields stay null until a constructor or setter fills
     * them.
     */
    public PPBodyEnum.PPBodyGrade ppBodyHealth;
    public PPBodyEnum.PPBodyFatGrade ppFatGrade;
    public PPBodyEnum.PPBodyHealthAssessment ppBodyHealthGrade;
    public PPUnitType unit;
    public PPBodyEnum.PPBodyfatErrorType ppBodyfatErrorType;
    public PPDeviceModel deviceModel;


    /**
     * Leaves userModel and ppBodyfatErrorType null; call setUserModel before setPpAge,
     * setPpHeightCm or setPpSex, and getBodyfatParameters to get an error type.
     */
    public PPBodyBaseModel() {
    }

    public PPBodyBaseModel ( double weight, PPDeviceModel deviceModel,PPUnitType unit) {
        // Impedance is passed as 0 here, so the validation always gives
        // PPBodyfatErrorTypeImpedance for objects built this way.
        this(weight,0, null,  deviceModel,unit);
    }

    public PPBodyBaseModel( double weight,  int imp, PPUserModel userModel,PPDeviceModel deviceModel,PPUnitType unit) {
        this.ppWeightKg = weight;
        this.impedance =  imp;
        this.unit = unit;
        this.deviceModel = deviceModel;
        this.userModel = userModel;
        if (null != userModel){
            this.ppSex = userModel.sex;
            this.ppHeightCm = userModel.userHeight;
            this.ppAge = userModel.age;
        }else {
            // With no user given, a default-built user is stored, so userModel is non-null after
            // this constructor.
            PPUserModel userModel1 = new PPUserModel.Builder().build();
            this.userModel = userModel1;
            this.ppSex = userModel1.sex;
            this.ppHeightCm = userModel1.userHeight;
            this.ppAge = userModel1.age;
        }
        // Runs last because the checks read userModel, impedance and weight set above.
        getBodyfatParameters();
    }

    private PPBodyEnum.PPBodyfatErrorType initErrorParams(){
        // Checks stop at the first failure, in this order: impedance, age outside 6 to 99, weight
        // outside 10 to 300 kg, height outside 90 to 220 cm, all bounds inclusive. For example,
        // impedance 500, age 5 and weight 70 give Age. With a null userModel only impedance is
        // checked.
        if (impedance <= 0){
            return PPBodyEnum.PPBodyfatErrorType.PPBodyfatErrorTypeImpedance;
        }else if (null != userModel){
            if (userModel.age < 6 || userModel.age > 99) {
                return PPBodyEnum.PPBodyfatErrorType.PPBodyfatErrorTypeAge;
            } else if (ppWeightKg < 10 || ppWeightKg > 300) {
                return PPBodyEnum.PPBodyfatErrorType.PPBodyfatErrorTypeWeight;
            }else if (userModel.userHeight < 90 || userModel.userHeight > 220) {
                return PPBodyEnum.PPBodyfatErrorType.PPBodyfatErrorTypeHeight;
            }
        }
        return PPBodyEnum.PPBodyfatErrorType.PPBodyfatErrorTypeNone;
    }


    public double countLfBmi(double weight, double height) {
        // Height is turned from centimetres into metres, and any result below 10 is raised to 10.
        // For example, 70 kg at 175 cm gives 70 / 3.0625 = 22.86. A NaN from 0/0 also becomes 10,
        // while zero height with positive weight gives Infinity.
        double bmi = 10.0;
        height /= 100;
        bmi = weight / Math.pow(height, 2);
        if (!(bmi >= 10.0)) {
            bmi = 10.0;
        }
        return bmi;
    }

    /**
     * 女性身体脂肪控制
     *
     * @return
     */
    public double calFemaleBodyFatControl() {
        // Reads the stored BMI, fat kg and age. At BMI 21 or below it returns 10.2 minus fat kg
        // only when fat kg is under 10.5, and 0 otherwise. Above 21 it uses the fitted formula, in
        // which an age of 0 makes the result infinite.
        double controlKg = 0.0;
        double BMI = getPpBMI();
        double m_TheBodyFatWeight = getPpBodyfatKg();
        int userAge = getPpAge();
        if (BMI <= 21.0) {
            if (m_TheBodyFatWeight < 10.5) {
                controlKg = 10.2 - m_TheBodyFatWeight;
            }
        } else {
            controlKg = 0.6351 * userAge + 67.2037 + -2.6706 * BMI + -18.1146 * userAge / BMI + -0.2374 * BMI * BMI / userAge;
        }
        return controlKg;
    }

    /**
     * 女性身体肌肉控制
     *
     * @return
     */
    public double calFemaleBodyMuscleControl() {
        // Standard weight times 0.724 minus muscle kg, with a floor of 0. For example, standard 60
        // and muscle 40 give 43.44 - 40 = 3.44.
        double controlKg = getPpBodystandard() * 0.724 - getPpMuscleKg();

        if (controlKg < 0.0) {
            controlKg = 0.0;
        }
        return controlKg;
    }

    /**
     * 男性身体脂肪控制
     *
     * @return
     */
    public double calMaleBodyFatControl() {
        // The male counterpart uses a BMI threshold of 22.5, and below it returns 9.0 minus fat kg
        // only when fat kg is under 8.5. Age is divided into here as well.
        double weightKg = 0.0;
        double BMI = getPpBMI();
        double m_TheBodyFatWeight = getPpBodyfatKg();
        int userAge = getPpAge();
        if (BMI <= 22.5) {
            if (m_TheBodyFatWeight < 8.5) {
                weightKg = 9.0 - m_TheBodyFatWeight;
            }
        } else {
            weightKg = -0.6282 * userAge + 24.1589 + -0.5865 * BMI + 9.8772 * userAge / BMI + -0.368 * BMI * BMI / userAge;
        }
        return weightKg;
    }

    /**
     * 男性身体肌肉控制
     *
     * @return
     */
    public double calMaleBodyMuscleControl() {
        // Standard weight times 0.797 minus muscle kg, floored at 0.
        double weightKg = getPpBodystandard() * 0.797 - getPpMuscleKg();
        if (weightKg < 0) {
            weightKg = 0.0;
        }
        return weightKg;
    }

    /**
     * 计算体脂千克
     *
     * @return
     */
    public double conuntPpBodyfatKg() {
        // Uses the current weight field; 20 percent of 70 kg gives 14 kg.
        return getPpBodyfatPercentage() / 100 * ppWeightKg;
    }

    /**
     * 计算身体健康等级
     *
     * @return
     */
    public PPBodyEnum.PPBodyGrade countBodyHealth() {
        // Values that fall in no band keep the default PPBodyGradeLackofexercise. That covers
        // negative BMI, BMI of 60 or more, and the gaps 18.5 to 18.6, 24.9 to 25 and 29.9 to 30;
        // for example, 24.95 lands there.
        PPBodyEnum.PPBodyGrade grade = PPBodyEnum.PPBodyGrade.PPBodyGradeLackofexercise;
        double lfBMI = getPpBMI();
        if (0.0 <= lfBMI && lfBMI < 18.5) {
            grade = PPBodyEnum.PPBodyGrade.PPBodyGradeThin;
        } else if (18.6 <= lfBMI && lfBMI < 24.9) {
            grade = PPBodyEnum.PPBodyGrade.PPBodyGradeLThinMuscle;
        } else if (25 <= lfBMI && lfBMI < 29.9) {
            grade = PPBodyEnum.PPBodyGrade.PPBodyGradeMuscular;
        } else if (30 <= lfBMI && lfBMI < 60) {
            grade = PPBodyEnum.PPBodyGrade.PPBodyGradeLackofexercise;
        }
        return grade;
    }

    /**
     * 计算身体健康评估
     *
     * @return
     */
    public PPBodyEnum.PPBodyHealthAssessment countBodyHealthGrade() {
        // Each band is 10 wide above 60 and upper-inclusive, so 75 gives Assessment3 and 60 gives
        // Assessment1. Scores below 0 or above 100 give PPBodyAssessmentError.
        PPBodyEnum.PPBodyHealthAssessment assessment = PPBodyEnum.PPBodyHealthAssessment.PPBodyAssessmentError;
        int lfBodyScore = getPpBodyScore();
        if (0 <= lfBodyScore && lfBodyScore <= 60) {
            assessment = PPBodyEnum.PPBodyHealthAssessment.PPBodyAssessment1;
        } else if (60 < lfBodyScore && lfBodyScore <= 70) {
            assessment = PPBodyEnum.PPBodyHealthAssessment.PPBodyAssessment2;
        } else if (70 < lfBodyScore && lfBodyScore <= 80) {
            assessment = PPBodyEnum.PPBodyHealthAssessment.PPBodyAssessment3;
        } else if (80 < lfBodyScore && lfBodyScore <= 90) {
            assessment = PPBodyEnum.PPBodyHealthAssessment.PPBodyAssessment4;
        } else if (90 < lfBodyScore && lfBodyScore <= 100) {
            assessment = PPBodyEnum.PPBodyHealthAssessment.PPBodyAssessment5;
        }
        return assessment;
    }

    /**
     * 计算身体肌肉控制(千克)
     *
     * @return
     */
    public double countBodyMuscleControlKg() {
        // Sex code 1 selects the male formula; any other code selects the female one.
        return GenderConverter.genderToCode(getPpSex()) == 1 ? calMaleBodyMuscleControl(): calFemaleBodyMuscleControl();
    }

    /**
     * 计算身体类型
     *
     * @param bodyType
     * @return
     */
    public PPBodyType countBodyType(int bodyType) {
        // Matches the integer against each constant's getType value. An unmatched value falls back
        // to LF_BODY_TYPE_THIN, the same as an exact THIN match.
        PPBodyType lfBodyType = PPBodyType.LF_BODY_TYPE_THIN;
        if (bodyType == PPBodyType.LF_BODY_TYPE_THIN.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_THIN;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_THIN_MUSCLE.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_THIN_MUSCLE;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_MUSCULAR.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_MUSCULAR;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_OBESE_FAT.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_OBESE_FAT;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_FAT_MUSCLE.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_FAT_MUSCLE;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_MUSCLE_FAT.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_MUSCLE_FAT;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_LACK_EXERCISE.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_LACK_EXERCISE;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_STANDARD.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_STANDARD;
        } else if (bodyType == PPBodyType.LF_BODY_TYPE_STANDARD_MUSCLE.getType()) {
            lfBodyType = PPBodyType.LF_BODY_TYPE_STANDARD_MUSCLE;
        }
        return lfBodyType;
    }

    /**
     * 计算骨头百分百
     *
     * @return
     */
    public double countBonePercentage() {
        // Lean mass times 0.56 for sex code 1, or 0.54 otherwise, divided by weight, giving a
        // fraction, not a percentage. For example, 56 kg lean at 70 kg gives 56 * 0.56 / 70 =
        // 0.448. Zero weight gives Infinity or NaN.
        double LBMLbs = 0.0;
        if (GenderConverter.genderToCode(getPpSex()) == 1) {
            LBMLbs = (getPpLoseFatWeightKg() * 0.56) / getPpWeightKg();
        } else {
            LBMLbs = (getPpLoseFatWeightKg() * 0.54) / getPpWeightKg();
        }
        return LBMLbs;
    }

    /**
     * 计算控制体重
     *
     * @return
     */
    public double countControlWeightKg() {
        // Positive when the user is above standard weight; 70 kg against 66.61 kg gives 3.39.
        return getPpWeightKg() - getPpBodystandard();
    }

    /**
     * 计算脂肪控制
     *
     * @return
     */
    public double countFatControlKg() {
        return GenderConverter.genderToCode(getPpSex()) == 1 ? calMaleBodyFatControl(): calFemaleBodyFatControl();
    }

    /**
     * 计算脂肪等级
     *
     * @return
     */
    public PPBodyEnum.PPBodyFatGrade countFatGrade() {
        // BMI below 30, at 90 or above, or NaN keeps PPBodyGradeFatFour. Inside that range the
        // bands are [30, 35), [35, 40) and [40, 90).
        PPBodyEnum.PPBodyFatGrade grade = PPBodyEnum.PPBodyFatGrade.PPBodyGradeFatFour;
        double lfBMI = getPpBMI();
        if (30 <= lfBMI && lfBMI < 35) {
            grade = PPBodyEnum.PPBodyFatGrade.PPBodyGradeFatOne;
        } else if (35 <= lfBMI && lfBMI < 40) {
            grade = PPBodyEnum.PPBodyFatGrade.PPBodyGradeLFatTwo;
        } else if (40 <= lfBMI && lfBMI < 90) {
            grade = PPBodyEnum.PPBodyFatGrade.PPBodyGradeFatThree;
        }
        return grade;
    }

    /**
     * 计算失去脂肪体重
     *
     * @return
     */
    public double countLoseFatWeightKg() {
        // 70 kg at 20 percent fat gives 70 * 0.8 = 56 kg.
        return getPpWeightKg() * (1 - (getPpBodyfatPercentage() / 100.0));

    }

    /**
     * 计算标准体重
     *
     * @return
     */
    public double countStandWeightKg() {
        // Height comes from the user model: 175 cm gives 21.75 * 1.75^2 = 66.61 kg.
        double heightM = getPpHeightCm() * 0.01;
        return 21.75 * Math.pow(heightM, 2.0);
    }

    /**
     * Two thirds of body fat percentage, so 30 gives 20.
     */
    public double countVFPercentage() {
        return getPpBodyfatPercentage() * 0.6666666666666666;
    }

    // 按性别和体脂区间扣减修正值
    public double filterBodyfatPercentage(double bodyfatPercentage){
        // Non-positive input returns 0 before any band is checked. Sex code 0 uses the cut points
        // 14/21/25/32, and any other code, or a null ppSex field, uses 6/14/18/26. The band
        // subtracts 0 to 4 and the result is floored at 5. For example, code 0 at 28 gives 25, and
        // the other bands at 4 give 5.
        if (bodyfatPercentage <= 0){
            return 0;
        }

        int propMinus;
        if (null != ppSex && GenderConverter.genderToCode(ppSex) == 0) {
            if (bodyfatPercentage < 14) {
                propMinus = 0;
            } else if (bodyfatPercentage < 21) {
                propMinus = 1;
            } else if (bodyfatPercentage < 25) {
                propMinus = 2;
            } else if (bodyfatPercentage < 32) {
                propMinus = 3;
            } else {
                propMinus = 4;
            }
        } else {
            if (bodyfatPercentage < 6) {
                propMinus = 0;
            } else if (bodyfatPercentage < 14) {
                propMinus = 1;
            } else if (bodyfatPercentage < 18) {
                propMinus = 2;
            } else if (bodyfatPercentage < 26) {
                propMinus = 3;
            } else {
                propMinus = 4;
            }
        }


        /**
         * 最小值为5
         */
        return Math.max(bodyfatPercentage - propMinus, 5);
    }





    /**
     * 校验计算体脂所需的参数
     */
    public void getBodyfatParameters() {
        // Only refreshes the error type. The setters do not call it, so run it again after
        // changing impedance, weight or user.
        ppBodyfatErrorType = initErrorParams();
    }




    public PPDeviceModel getDeviceModel() {
        return deviceModel;
    }

    public int getImpedance() {
        return impedance;
    }

    // 根据体脂与年龄推算身体年龄
    public int getPhysicAge(double bodyFat, int age) {
        // Below 22 percent fat: age - 5 + (22 - fat) * about 1.4286, capped to age + 5 once it
        // reaches 5 years from age. Above 22: age - 5 + (fat - 22) * about 1.7241, capped to age +
        // 8. For example, age 30 and fat 18 give 30.71, cast to 30, and age 30 and fat 30 give
        // 38.79, which becomes 38. NaN fat matches no branch and gives 0.
        double physicAge = 0.0;
        if (bodyFat < 22.0) {
            physicAge = age - 5 + (22 - bodyFat) * 1.4285714626312256;
            if (Math.abs(physicAge - age) >= 5) {
                physicAge = age + 5;
            }
        } else if (bodyFat == 22.0) {
            physicAge = age - 5;

        } else if (bodyFat > 22.0) {
            physicAge = (age - 5) + (bodyFat - 22) * 1.7241381406784058;
            if (Math.abs(physicAge - age) >= 8.0) {
                physicAge = age + 8;
            }
        }
        return (int) physicAge;
    }

    public int getPpAge() {
        // Returns 0 when there is no user model.
        int age = 0;
        if (null != userModel){
            age = userModel.age;
        }
        return age;
    }

    public double getPpBMI() {
        return ppBMI;
    }

    public int getPpBMR() {
        return ppBMR;
    }

    public int getPpBodyAge() {
        return ppBodyAge;
    }

    public PPBodyEnum.PPBodyGrade getPpBodyHealth() {
        return ppBodyHealth;
    }

    public PPBodyEnum.PPBodyHealthAssessment getPpBodyHealthGrade() {
        return ppBodyHealthGrade;
    }

    public double getPpBodyMuscleControlKg() {
        return ppBodyMuscleControlKg;
    }

    public int getPpBodyScore() {
        return ppBodyScore;
    }

    public PPBodyType getPpBodyType() {
        return ppBodyType;
    }

    public PPBodyEnum.PPBodyfatErrorType getPpBodyfatErrorType() {
        return ppBodyfatErrorType;
    }

    public double getPpBodyfatKg() {
        return ppBodyfatKg;
    }

    public double getPpBodyfatPercentage() {
        return ppBodyfatPercentage;
    }

    public double getPpBodystandard() {
        return ppBodystandard;
    }

    public double getPpBoneKg() {
        return ppBoneKg;
    }

    public double getPpBonePercentage() {
        return ppBonePercentage;
    }

    public double getPpControlWeightKg() {
        return ppControlWeightKg;
    }

    public double getPpFatControlKg() {
        return ppFatControlKg;
    }

    public PPBodyEnum.PPBodyFatGrade getPpFatGrade() {
        return ppFatGrade;
    }

    public int getPpHeartRate() {
        return ppHeartRate;
    }

    public double getPpHeightCm() {
        // Reads the user model's integer height, so a fractional ppHeightCm is not seen here.
        double height = 0;
        if (null != userModel){
            height = userModel.userHeight;
        }
        return height;
    }

    public double getPpIdealWeightKg() {
        return ppIdealWeightKg;
    }

    public double getPpLoseFatWeightKg() {
        return ppLoseFatWeightKg;
    }

    public double getPpMuscleKg() {
        return ppMuscleKg;
    }

    public double getPpMusclePercentage() {
        return ppMusclePercentage;
    }

    public double getPpProteinPercentage() {
        return ppProteinPercentage;
    }

    public PPUserGender getPpSex() {
        // Defaults to female when there is no user model.
        PPUserGender ppUserGender = PPUserGender.PPUserGenderFemale;
        if (null != userModel){
            ppUserGender = userModel.sex;
        }
        return ppUserGender ;
    }

    public int getPpVFAL() {
        return ppVFAL;
    }

    public double getPpVFPercentage() {
        return ppVFPercentage;
    }

    public double getPpWaterPercentage() {
        return ppWaterPercentage;
    }

    public double getPpWeightKg() {
        return ppWeightKg;
    }

    public int getThanZero() {
        return thanZero;
    }


    public PPUnitType getUnit() {
        return unit;
    }

    public PPUserModel getUserModel() {
        return userModel;
    }

    public boolean isHeartRateEnd() {
        return isHeartRateEnd;
    }

    public void setDeviceModel(PPDeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setHeartRateEnd(boolean heartRateEnd) {
        isHeartRateEnd = heartRateEnd;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setPpAge(int ppAge) {
        // Also writes the user model, so userModel must be non-null here.
        this.ppAge = ppAge;
        userModel.age = ppAge;
    }

    public void setPpBMI(double ppBMI) {
        this.ppBMI = ppBMI;
    }

    public void setPpBMR(int ppBMR) {
        this.ppBMR = ppBMR;
    }

    public void setPpBodyAge(int ppBodyAge) {
        this.ppBodyAge = ppBodyAge;
    }

    public void setPpBodyHealth(PPBodyEnum.PPBodyGrade ppBodyHealth) {
        this.ppBodyHealth = ppBodyHealth;
    }

    public void setPpBodyHealthGrade(PPBodyEnum.PPBodyHealthAssessment ppBodyHealthGrade) {
        this.ppBodyHealthGrade = ppBodyHealthGrade;
    }

    public void setPpBodyMuscleControlKg(double ppBodyMuscleControlKg) {
        this.ppBodyMuscleControlKg = ppBodyMuscleControlKg;
    }

    public void setPpBodyScore(int ppBodyScore) {
        this.ppBodyScore = ppBodyScore;
    }

    public void setPpBodyType(PPBodyType ppBodyType) {
        this.ppBodyType = ppBodyType;
    }

    public void setPpBodyfatErrorType(PPBodyEnum.PPBodyfatErrorType ppBodyfatErrorType) {
        this.ppBodyfatErrorType = ppBodyfatErrorType;
    }

    public void setPpBodyfatKg(double ppBodyfatKg) {
        this.ppBodyfatKg = ppBodyfatKg;
    }

    public void setPpBodyfatPercentage(double ppBodyfatPercentage) {
        this.ppBodyfatPercentage = ppBodyfatPercentage;
    }

    public void setPpBodystandard(double ppBodystandard) {
        this.ppBodystandard = ppBodystandard;
    }

    public void setPpBoneKg(double ppBoneKg) {
        this.ppBoneKg = ppBoneKg;
    }

    public void setPpBonePercentage(double ppBonePercentage) {
        this.ppBonePercentage = ppBonePercentage;
    }

    public void setPpControlWeightKg(double ppControlWeightKg) {
        this.ppControlWeightKg = ppControlWeightKg;
    }

    public void setPpFatControlKg(double ppFatControlKg) {
        this.ppFatControlKg = ppFatControlKg;
    }

    public void setPpFatGrade(PPBodyEnum.PPBodyFatGrade ppFatGrade) {
        this.ppFatGrade = ppFatGrade;
    }

    public void setPpHeartRate(int ppHeartRate) {
        this.ppHeartRate = ppHeartRate;
    }

    public void setPpHeightCm(double ppHeightCm) {
        this.ppHeightCm = ppHeightCm;
        // The user model keeps only the truncated integer, so 172.8 cm is stored there as 172, and
        // getPpHeightCm then returns 172.
        userModel.userHeight = (int) ppHeightCm;
    }

    public void setPpIdealWeightKg(double ppIdealWeightKg) {
        this.ppIdealWeightKg = ppIdealWeightKg;
    }

    public void setPpLoseFatWeightKg(double ppLoseFatWeightKg) {
        this.ppLoseFatWeightKg = ppLoseFatWeightKg;
    }

    public void setPpMuscleKg(double ppMuscleKg) {
        this.ppMuscleKg = ppMuscleKg;
    }

    public void setPpMusclePercentage(double ppMusclePercentage) {
        this.ppMusclePercentage = ppMusclePercentage;
    }

    public void setPpProteinPercentage(double ppProteinPercentage) {
        this.ppProteinPercentage = ppProteinPercentage;
    }

    public void setPpSex(PPUserGender ppSex) {
        this.ppSex = ppSex;
        // Also writes the user model, so userModel must be non-null here.
        userModel.sex = ppSex;
    }

    public void setPpVFAL(int ppVFAL) {
        this.ppVFAL = ppVFAL;
    }

    public void setPpVFPercentage(double ppVFPercentage) {
        this.ppVFPercentage = ppVFPercentage;
    }

    public void setPpWaterPercentage(double ppWaterPercentage) {
        this.ppWaterPercentage = ppWaterPercentage;
    }

    public void setPpWeightKg(double ppWeightKg) {
        this.ppWeightKg = ppWeightKg;
    }

    public void setThanZero(int thanZero) {
        this.thanZero = thanZero;
    }


    public void setUnit(PPUnitType unit) {
        this.unit = unit;
    }

    public void setUserModel(PPUserModel userModel) {
        this.userModel = userModel;
        // A null argument is replaced by a default-built user before the copies are taken. The
        // error type is not re-checked here.
        if (null == userModel){
            userModel = new PPUserModel.Builder().build();
            this.userModel = userModel;
        }
        this.ppSex = userModel.sex;
        this.ppHeightCm = userModel.userHeight;
        this.ppAge = userModel.age;
    }

    @Override
    public String toString() {
        // Body fat percentage and fat kg are read through their getters, and each field goes on
        // its own line.
        return "PPBodyBaseModel{" +
                 "\nimpedance=" + impedance +
                "\nppZTwoLegs=" + ppZTwoLegs +
                "\nppWeightKg=" + ppWeightKg +
                "\nppHeartRate=" + ppHeartRate +
                "\nisHeartRateEnd=" + isHeartRateEnd +
                "\nuserModel=" + userModel +
                "\nppSex=" + ppSex +
                "\nppHeightCm=" + ppHeightCm +
                "\nppAge=" + ppAge +
                "\nppProteinPercentage=" + ppProteinPercentage +
                "\nppBodyAge=" + ppBodyAge +
                "\nppIdealWeightKg=" + ppIdealWeightKg +
                "\nppBMI=" + ppBMI +
                "\nppBMR=" + ppBMR +
                "\nppVFAL=" + ppVFAL +
                "\nppBoneKg=" + ppBoneKg +
                "\nppBodyfatPercentage=" + getPpBodyfatPercentage() +
                "\nppWaterPercentage=" + ppWaterPercentage +
                "\nppMuscleKg=" + ppMuscleKg +
                "\nppBodyType=" + ppBodyType +
                "\nppBodyScore=" + ppBodyScore +
                "\nppMusclePercentage=" + ppMusclePercentage +
                "\nppBodyfatKg=" + getPpBodyfatKg() +
                "\nppBodystandard=" + ppBodystandard +
                "\nppLoseFatWeightKg=" + ppLoseFatWeightKg +
                "\nppControlWeightKg=" + ppControlWeightKg +
                "\nppFatControlKg=" + ppFatControlKg +
                "\nppBonePercentage=" + ppBonePercentage +
                "\nppBodyMuscleControlKg=" + ppBodyMuscleControlKg +
                "\nppVFPercentage=" + ppVFPercentage +
                "\nppBodyHealth=" + ppBodyHealth +
                "\nppFatGrade=" + ppFatGrade +
                "\nppBodyHealthGrade=" + ppBodyHealthGrade +
                "\nppBodyfatErrorType=" + ppBodyfatErrorType +
                "\nppBodyfatErrorType=" + ppBodyfatErrorType +
                "\ndeviceModel=" + deviceModel +
                "\n}";
    }

}
