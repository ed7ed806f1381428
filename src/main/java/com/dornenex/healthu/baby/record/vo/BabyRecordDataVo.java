/*
 * Holds one measurement row, with its info id, timestamp, weight and BMI, and always reports item
 * type 0, the adapter's data layout.
 */
package com.dornenex.healthu.baby.record.vo;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BabyRecordDataVo implements MultiItemEntity, Serializable {

    public String infoId;
    public long timeStamp;
    public double bmi;
    public double weight;

    /**
     * Weight comes before bmi here, the reverse of the field order. Both are double, so swapped
     * arguments still compile.
     */
    public BabyRecordDataVo(String infoId, long timeStamp, double weight, double bmi) {
        this.infoId = infoId;
        this.timeStamp = timeStamp;
        this.weight = weight;
        this.bmi = bmi;
    }

    @Override
    public int getItemType() {
        // Matches BabyRecordAdapter.TYPE_DATA.
        return 0;
    }

    public double getBmi() {
        return bmi;
    }

    public String getInfoId() {
        return infoId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public double getWeight() {
        return weight;
    }
}
