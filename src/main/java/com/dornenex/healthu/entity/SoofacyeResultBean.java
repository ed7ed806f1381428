package com.dornenex.healthu.entity;

/** A stand-time result: the time in tenths of a second (iResult), when, and the score. */
public class SoofacyeResultBean {
    private int iResult;
    private long timeStamp;
    private int score;

    public int getiResult() {
        return iResult;
    }

    public void setiResult(int iResult) {
        this.iResult = iResult;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
