package com.dornenex.healthu.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.dornenex.android.db.bean.BodyFat;

/** A record row of the multi-record comparison list. */
public class PkItemEventVo implements MultiItemEntity {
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

    /** Its row type in WeightMoreDataCompareAdapter: 0 is a record row. */
    @Override
    public int getItemType() {
        return 0;
    }
}
