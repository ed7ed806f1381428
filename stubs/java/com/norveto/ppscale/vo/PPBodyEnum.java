// Stand-in for the scale SDK's body grade enums, read and written by PPBodyBaseModel.
package com.norveto.ppscale.vo;

public class PPBodyEnum {
    public enum PPBodyGrade {
        PPBodyGradeThin, PPBodyGradeLThinMuscle, PPBodyGradeMuscular, PPBodyGradeLackofexercise
    }

    public enum PPBodyFatGrade {
        PPBodyGradeFatOne, PPBodyGradeLFatTwo, PPBodyGradeFatThree, PPBodyGradeFatFour
    }

    public enum PPBodyHealthAssessment {
        PPBodyAssessment1, PPBodyAssessment2, PPBodyAssessment3, PPBodyAssessment4, PPBodyAssessment5,
        PPBodyAssessmentError
    }

    public enum PPBodyfatErrorType {
        PPBodyfatErrorTypeNone, PPBodyfatErrorTypeImpedance, PPBodyfatErrorTypeAge,
        PPBodyfatErrorTypeWeight, PPBodyfatErrorTypeHeight
    }
}
