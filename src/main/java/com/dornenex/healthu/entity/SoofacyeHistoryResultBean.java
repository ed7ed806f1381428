package com.dornenex.healthu.entity;

/** A stand-time result of the history, opened again on the result page. */
public class SoofacyeHistoryResultBean {
    public int standTime;
    public int gender;
    public int age;
    public double height;
    public long timeStamp;
    public boolean historyFlag;
}
