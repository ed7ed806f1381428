/*
 * Plain data holder for one alarm: a nullable boxed id, a timestamp, an int flag and an int
 * request code, held in public fields with getters and setters that store values unchanged.
 */
package com.dornenex.android.db.bean;

public class AlarmEntity {
    public Long id;
    public long timeStamp;//闹钟时间戳 UnixTimeStamp
    public int flag;//是否执行
    public int requestCode;//接口返回的编号


    /**
     * Arguments are taken in field order; only id can be null, since the other three fields are
     * primitives.
     */
    public AlarmEntity(Long id, long timeStamp, int flag, int requestCode) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.flag = flag;
        this.requestCode = requestCode;
    }

    public AlarmEntity() {
    }

    public int getFlag() {
        return flag;
    }

    public Long getId() {
        return id;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
