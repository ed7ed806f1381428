package com.dornenex.healthu.entity;

import com.dornenex.android.db.bean.BodyFat;

/** A Wi-Fi-scale measurement sent to the server: the record and the key of the claim it came from. */
public class WifiBodyFat {
    private BodyFat bodyFat;
    private String claimKey;

    public BodyFat getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(BodyFat bodyFat) {
        this.bodyFat = bodyFat;
    }

    public String getClaimKey() {
        return claimKey;
    }

    public void setClaimKey(String claimKey) {
        this.claimKey = claimKey;
    }
}
