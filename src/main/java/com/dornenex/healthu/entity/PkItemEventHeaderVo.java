package com.dornenex.healthu.entity;

/** A date header of the multi-record comparison list. */
public class PkItemEventHeaderVo {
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
}
