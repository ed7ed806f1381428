package com.dornenex.healthu.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/** A date header of the multi-record comparison list. */
public class PkItemEventHeaderVo implements MultiItemEntity {
    private String timeStamp;

    public PkItemEventHeaderVo() {
    }

    public PkItemEventHeaderVo(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    /** Its row type in WeightMoreDataCompareAdapter: 1 is a date header. */
    @Override
    public int getItemType() {
        return 1;
    }
}
