/*
 * Holds one set of body circumference measurements for a user, optionally tied to a
 * body-composition record through infoId, as public fields with plain getters and setters. The
 * androidx @Keep annotation tells the Android code shrinker not to strip or rename this class and
 * its members.
 */
package com.dornenex.android.db.bean;

import androidx.annotation.Keep;

/**
 * 名称: 胸围 肩宽 腰围 臀围 大腿围 手臂围 小腿围
 */
@Keep
public class Boundary {
    public Long id;
    public int flag;
    public String infoId;//身体成分数据的ID,允许为null
    public String uid;//用户的ID
    /**
     * The default of 1 applies only after the no-arg constructor; the full constructor overwrites
     * it with whatever the caller passes, including 0.
     */
    public int type = 1;//单位类型，默认为1
    /**
     * Measurements are plain doubles, 0.0 until set, and no method here converts them when type
     * changes.
     */
    public double neck;//颈围
    public double shoulder;//肩宽
    public double bust;//胸围
    public double armLeft;//左臂
    public double armRight;//右臂
    public double waist;//腰围
    public double hipline;//臀围
    public double thighLeft;//左大腿围
    public double thighRight;//右大腿围
    public double shankLeft;//左小腿围
    public double shankRight;
    /**
     * Unlike the long timestamps of the other beans, this one is a String, stored as given with no
     * format check.
     */
    public String timeStamp;

    /**
     * Seventeen positional arguments; the eleven doubles from neck to shankRight sit side by side,
     * so a swapped pair compiles and lands in the wrong fields.
     */
    public Boundary(Long id, int flag, String infoId, String uid, int type, double neck, double shoulder, double bust, double armLeft, double armRight, double waist, double hipline, double thighLeft, double thighRight, double shankLeft, double shankRight, String timeStamp) {
        this.id = id;
        this.flag = flag;
        this.infoId = infoId;
        this.uid = uid;
        this.type = type;
        this.neck = neck;
        this.shoulder = shoulder;
        this.bust = bust;
        this.armLeft = armLeft;
        this.armRight = armRight;
        this.waist = waist;
        this.hipline = hipline;
        this.thighLeft = thighLeft;
        this.thighRight = thighRight;
        this.shankLeft = shankLeft;
        this.shankRight = shankRight;
        this.timeStamp = timeStamp;
    }

    /**
     * Leaves type at 1, the strings and id null, and every measurement at 0.0.
     */
    public Boundary() {

    }

    public double getArmLeft() {
        return armLeft;
    }

    public double getArmRight() {
        return armRight;
    }

    public double getBust() {
        return bust;
    }

    public int getFlag() {
        return flag;
    }

    public double getHipline() {
        return hipline;
    }

    /**
     * Null until an id is assigned, since the field is a boxed Long.
     */
    public Long getId() {
        return id;
    }

    public String getInfoId() {
        return infoId;
    }

    public double getNeck() {
        return neck;
    }

    public double getShankLeft() {
        return shankLeft;
    }

    public double getShankRight() {
        return shankRight;
    }

    public double getShoulder() {
        return shoulder;
    }

    public double getThighLeft() {
        return thighLeft;
    }

    public double getThighRight() {
        return thighRight;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * Returns 1 for a no-arg instance until setType is called.
     */
    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public double getWaist() {
        return waist;
    }

    public void setArmLeft(double armLeft) {
        this.armLeft = armLeft;
    }

    public void setArmRight(double armRight) {
        this.armRight = armRight;
    }

    public void setBust(double bust) {
        this.bust = bust;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHipline(double hipline) {
        this.hipline = hipline;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Accepts null, which the field's own comment allows.
     */
    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setNeck(double neck) {
        this.neck = neck;
    }

    public void setShankLeft(double shankLeft) {
        this.shankLeft = shankLeft;
    }

    public void setShankRight(double shankRight) {
        this.shankRight = shankRight;
    }

    public void setShoulder(double shoulder) {
        this.shoulder = shoulder;
    }

    public void setThighLeft(double thighLeft) {
        this.thighLeft = thighLeft;
    }

    public void setThighRight(double thighRight) {
        this.thighRight = thighRight;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWaist(double waist) {
        this.waist = waist;
    }
}
