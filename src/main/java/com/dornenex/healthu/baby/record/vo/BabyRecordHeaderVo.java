package com.dornenex.healthu.baby.record.vo;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A date header row of the baby records, above that day's measurements. */
public class BabyRecordHeaderVo implements MultiItemEntity, Serializable {

    public String timeStamp;

    public BabyRecordHeaderVo(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int getItemType() {
        // Must stay equal to BabyRecordAdapter.TYPE_HEADER.
        return 1;
    }

    public String getTimeStamp() {
        return timeStamp;
    }
}
