// Stand-in for the scale SDK's user gender enum (the SDK is not available; see README, stubs).
package com.norveto.ppscale.vo;

public enum PPUserGender {
    PPUserGenderFemale,
    PPUserGenderMale
}
