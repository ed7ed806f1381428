package com.dornenex.healthu.entity;

import com.dornenex.android.db.bean.BodyFat;

/** A record row of the multi-record comparison list. */
public class PkItemEventVo {
    private BodyFat bodyFat;

    public PkItemEventVo() {
    }

    public PkItemEventVo(BodyFat bodyFat) {
        this.bodyFat = bodyFat;
    }

    public BodyFat getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(BodyFat bodyFat) {
        this.bodyFat = bodyFat;
    }
}
