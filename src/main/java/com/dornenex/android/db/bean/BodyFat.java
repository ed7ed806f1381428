/*
 * Carries one body-composition measurement as public fields with matching getters and setters,
 * filled either all at once through the positional constructor or field by field after the no-arg
 * constructor. No method checks ranges or units, and every setter stores its argument as given.
 * The one derived read is getScaleName, which falls back to scaleType when scaleName is empty.
 * toString dumps every field on one line.
 */
package com.dornenex.android.db.bean;

import android.text.TextUtils;

public class BodyFat {
    /**
     * Boxed Long, so it stays null until set, unlike the primitive fields, which start at 0 or
     * 0.0.
     */
    public Long id;
    /**
     * Both strings start as null and are never checked for null or empty in this class.
     */
    public String uid;
    public String infoId;
    /**
     * Declared on one line but held as separate doubles; a value passed as an int, such as 70,
     * widens to 70.0 without a cast.
     */
    public double fat, muscleKg, visceralfat;

    public int metabolize;

    public double watercontent, boneKg, protein, nofatWeightKg;

    public int obsLevel;

    public double subFat;

    public int bodyAge, bodyScore, bodyType;

    public double standardWeightKg, weightKg;

    public int sex;

    public double height;

    /**
     * Plain ints with no allowed range enforced here; 0 is also what an unset field reads, so
     * within this class a stored 0 cannot be told apart from a value never assigned.
     */
    public int age, impedance, flag;

    /**
     * Primitive long, 0 after the no-arg constructor until it is set.
     */
    public long timeStamp;

    /**
     * scaleName may be left null or empty; getScaleName then returns scaleType instead.
     */
    public String scaleType, scaleName;

    public double bmi, musclePercentage;

    public int standTime, heartRate, dataType;

    public int accuracyType;//数据精度

    /**
     * Leaves every field at its Java default: id, uid, infoId, scaleType and scaleName are null
     * and all numbers are 0, so any measurement never assigned reads as 0.
     */
    public BodyFat() {
    }

    /**
     * Thirty-two positional arguments in declaration order; many neighbours share a type (double
     * after double, int after int), so swapping two of them still compiles and silently stores the
     * values in the wrong fields, which means callers must match this exact order.
     */
    public BodyFat(Long id, String uid, String infoId, double fat, double muscleKg, double visceralfat, int metabolize, double watercontent, double boneKg, double protein, double nofatWeightKg, int obsLevel, double subFat, int bodyAge, int bodyScore, int bodyType, double standardWeightKg, double weightKg, int sex, double height, int age, int impedance, int flag, long timeStamp, String scaleType, String scaleName, double bmi, double musclePercentage, int standTime, int heartRate, int dataType, int accuracyType) {
        this.id = id;
        this.uid = uid;
        this.infoId = infoId;
        this.fat = fat;
        this.muscleKg = muscleKg;
        this.visceralfat = visceralfat;
        this.metabolize = metabolize;
        this.watercontent = watercontent;
        this.boneKg = boneKg;
        this.protein = protein;
        this.nofatWeightKg = nofatWeightKg;
        this.obsLevel = obsLevel;
        this.subFat = subFat;
        this.bodyAge = bodyAge;
        this.bodyScore = bodyScore;
        this.bodyType = bodyType;
        this.standardWeightKg = standardWeightKg;
        this.weightKg = weightKg;
        this.sex = sex;
        this.height = height;
        this.age = age;
        this.impedance = impedance;
        this.flag = flag;
        this.timeStamp = timeStamp;
        this.scaleType = scaleType;
        this.scaleName = scaleName;
        this.bmi = bmi;
        this.musclePercentage = musclePercentage;
        this.standTime = standTime;
        this.heartRate = heartRate;
        this.dataType = dataType;
        this.accuracyType = accuracyType;
    }


    public int getAccuracyType() {
        return accuracyType;
    }

    public int getAge() {
        return age;
    }

    public double getBmi() {
        return bmi;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyScore() {
        return bodyScore;
    }

    public int getBodyType() {
        return bodyType;
    }

    public double getBoneKg() {
        return boneKg;
    }

    public int getDataType() {
        return dataType;
    }

    public double getFat() {
        return fat;
    }

    public int getFlag() {
        return flag;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public double getHeight() {
        return height;
    }

    /**
     * Returns null when the object was built without an id; unboxing that into a long would throw
     * NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public int getImpedance() {
        return impedance;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getMetabolize() {
        return metabolize;
    }

    public double getMuscleKg() {
        return muscleKg;
    }

    public double getMusclePercentage() {
        return musclePercentage;
    }

    public double getNofatWeightKg() {
        return nofatWeightKg;
    }

    public int getObsLevel() {
        return obsLevel;
    }

    public double getProtein() {
        return protein;
    }


    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so with scaleName null or
     * "" and scaleType "A" this returns "A", while scaleName "B" returns "B"; if both are empty
     * the result is scaleType itself, possibly null.
     */
    public String getScaleName() {
        return TextUtils.isEmpty(scaleName) ? scaleType : scaleName;
    }

    /**
     * Returns the raw field without any fallback, so it can differ from getScaleName.
     */
    public String getScaleType() {
        return scaleType;
    }

    public int getSex() {
        return sex;
    }

    public int getStandTime() {
        return standTime;
    }

    public double getStandardWeightKg() {
        return standardWeightKg;
    }

    public double getSubFat() {
        return subFat;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUid() {
        return uid;
    }

    public double getVisceralfat() {
        return visceralfat;
    }

    public double getWatercontent() {
        return watercontent;
    }

    public double getWeightKg() {
        return weightKg;
    }

    public void setAccuracyType(int accuracyType) {
        this.accuracyType = accuracyType;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyScore(int bodyScore) {
        this.bodyScore = bodyScore;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setBoneKg(double boneKg) {
        this.boneKg = boneKg;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setFat(double fat) {
        this.fat = fat;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Like every setter here, it does no validation, so 0 or a negative height is kept.
     */
    public void setHeight(double height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImpedance(int impedance) {
        this.impedance = impedance;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMetabolize(int metabolize) {
        this.metabolize = metabolize;
    }

    public void setMuscleKg(double muscleKg) {
        this.muscleKg = muscleKg;
    }

    public void setMusclePercentage(double musclePercentage) {
        this.musclePercentage = musclePercentage;
    }

    public void setNofatWeightKg(double nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public void setObsLevel(int obsLevel) {
        this.obsLevel = obsLevel;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    /**
     * Setting null or an empty string here makes getScaleName report scaleType from then on.
     */
    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStandTime(int standTime) {
        this.standTime = standTime;
    }

    public void setStandardWeightKg(double standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public void setSubFat(double subFat) {
        this.subFat = subFat;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVisceralfat(double visceralfat) {
        this.visceralfat = visceralfat;
    }

    public void setWatercontent(double watercontent) {
        this.watercontent = watercontent;
    }

    /**
     * Stores the value as given; bmi and the other derived numbers are not recomputed when weight
     * or height change.
     */
    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    @Override
    public String toString() {
        // Prints scaleName as stored rather than the getScaleName fallback, and wraps strings in
        // single quotes, so a null uid shows as uid='null'.
        return "BodyFat{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", infoId='" + infoId + '\'' +
                ", fat=" + fat +
                ", muscleKg=" + muscleKg +
                ", visceralfat=" + visceralfat +
                ", metabolize=" + metabolize +
                ", watercontent=" + watercontent +
                ", boneKg=" + boneKg +
                ", protein=" + protein +
                ", nofatWeightKg=" + nofatWeightKg +
                ", obsLevel=" + obsLevel +
                ", subFat=" + subFat +
                ", bodyAge=" + bodyAge +
                ", bodyScore=" + bodyScore +
                ", bodyType=" + bodyType +
                ", standardWeightKg=" + standardWeightKg +
                ", weightKg=" + weightKg +
                ", sex=" + sex +
                ", height=" + height +
                ", age=" + age +
                ", impedance=" + impedance +
                ", flag=" + flag +
                ", timeStamp=" + timeStamp +
                ", scaleType='" + scaleType + '\'' +
                ", scaleName='" + scaleName + '\'' +
                ", bmi=" + bmi +
                ", musclePercentage=" + musclePercentage +
                ", standTime=" + standTime +
                ", heartRate=" + heartRate +
                ", dataType=" + dataType +
                ", accuracyType=" + accuracyType +
                '}';
    }
}
