/*
 * Holds one user's latest value for each of the eleven measures, as built by
 * BoundaryService.getLatestMeasures, with public fields and plain getters.
 */
package com.dornenex.android.db.vo;

import java.io.Serializable;

/**
 * 子定义围度查询结果
 */

public class BoundaryExtends implements Serializable {
    public String uid;
    public double neck;//颈围
    public double shoulder;//肩围
    public double bust;//胸围
    public double armLeft;//臂围左
    public double armRight;//臂围右
    public double waist;//腰围
    public double hipline;//臀围
    public double thighLeft;//腿围左
    public double thighRight;//腿围右
    public double shankLeft;//小腿围左
    public double shankRight;//小腿围右

    /**
     * Used when there is no session, no row for the uid or a query error. A -1 in every measure
     * means no data at all, which differs from the 0 that the full constructor receives for a
     * measure with no positive reading.
     */
    public BoundaryExtends(String uid) {
        this.uid = uid;
        this.neck = -1;//颈围
        this.shoulder = -1;//肩围
        this.bust = -1;//胸围
        this.armLeft = -1;//臂围左
        this.armRight = -1;//臂围右
        this.waist = -1;//腰围
        this.hipline = -1;//臀围
        this.thighLeft = -1;//腿围左
        this.thighRight = -1;//腿围右
        this.shankLeft = -1;//小腿围左
        this.shankRight = -1;//小腿围右
    }

    /**
     * The parameter order matches getMeasureProperties, and getLatestMeasures passes cursor
     * columns 1 to 11 in this order, so swapping two parameters silently swaps those measures.
     */
    public BoundaryExtends(String uid, double neck, double shoulder, double bust,
                           double armLeft, double armRight, double waist, double hipline,
                           double thighLeft, double thighRight, double shankLeft, double shankRight) {
        this.uid = uid;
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

    public double getHipline() {
        return hipline;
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

    public double getWaist() {
        return waist;
    }
}
