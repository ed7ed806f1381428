/*
 * Holds one measurement as twenty-nine text fields, from the user and profile ids through the body
 * figures to the scale, data and accuracy types. Every field is a String, so whoever fills it
 * decides the number format, and nothing here parses, rounds or checks a value. Each getter
 * returns exactly what its setter last stored, and every field is null until set.
 */
package com.dornenex.healthu.entity;

/** One measurement as the upload sends it (every value as text). */
public class UploadBodyFatEntity {
    /**
     * uid and infoId are separate ids that the class never links, so each must be set on its own.
     */
    private String uid;
    private String infoId;
    private String userType;
    private String age;
    /**
     * bodyAge sits apart from age; neither is derived from the other here, so the caller must fill
     * both.
     */
    private String bodyAge;
    private String bodyType;
    private String bodyScore;
    private String boneKg;
    /**
     * bmi is stored as given and not computed from weightKg and height, so a caller that changes
     * one of those must set bmi again itself.
     */
    private String bmi;
    private String fat;
    private String height;
    private String impedance;
    private String obsLevel;
    private String protein;
    private String sex;
    /**
     * Text like the rest; its unit and format come from the caller, because no conversion happens
     * in this class.
     */
    private String timeStamp;
    private String metabolize;
    private String muscleKg;
    private String visceralfat;
    private String watercontent;
    /**
     * nofatWeightKg, standardWeightKg and weightKg are three independent fields; the class keeps
     * no rule linking them, such as fat-free weight not exceeding weight.
     */
    private String nofatWeightKg;
    private String subFat;
    private String standardWeightKg;
    private String weightKg;
    /**
     * Stays null when a reading has no heart rate, since no default is filled in.
     */
    private String heartRate;
    private String scaleType;
    private String standTime;
    private String dataType;
    /**
     * accuracyType, dataType and scaleType are free text; no set of allowed values is enforced.
     */
    private String accuracyType;

    public String getUid() {
        return uid;
    }

    /**
     * The setters accept null and empty text without complaint and store them as they are.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(String bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getBodyScore() {
        return bodyScore;
    }

    public void setBodyScore(String bodyScore) {
        this.bodyScore = bodyScore;
    }

    public String getBoneKg() {
        return boneKg;
    }

    public void setBoneKg(String boneKg) {
        this.boneKg = boneKg;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getImpedance() {
        return impedance;
    }

    public void setImpedance(String impedance) {
        this.impedance = impedance;
    }

    public String getObsLevel() {
        return obsLevel;
    }

    public void setObsLevel(String obsLevel) {
        this.obsLevel = obsLevel;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMetabolize() {
        return metabolize;
    }

    public void setMetabolize(String metabolize) {
        this.metabolize = metabolize;
    }

    public String getMuscleKg() {
        return muscleKg;
    }

    public void setMuscleKg(String muscleKg) {
        this.muscleKg = muscleKg;
    }

    public String getVisceralfat() {
        return visceralfat;
    }

    public void setVisceralfat(String visceralfat) {
        this.visceralfat = visceralfat;
    }

    public String getWatercontent() {
        return watercontent;
    }

    public void setWatercontent(String watercontent) {
        this.watercontent = watercontent;
    }

    public String getNofatWeightKg() {
        return nofatWeightKg;
    }

    public void setNofatWeightKg(String nofatWeightKg) {
        this.nofatWeightKg = nofatWeightKg;
    }

    public String getSubFat() {
        return subFat;
    }

    public void setSubFat(String subFat) {
        this.subFat = subFat;
    }

    public String getStandardWeightKg() {
        return standardWeightKg;
    }

    public void setStandardWeightKg(String standardWeightKg) {
        this.standardWeightKg = standardWeightKg;
    }

    public String getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(String weightKg) {
        this.weightKg = weightKg;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getStandTime() {
        return standTime;
    }

    public void setStandTime(String standTime) {
        this.standTime = standTime;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getAccuracyType() {
        return accuracyType;
    }

    public void setAccuracyType(String accuracyType) {
        this.accuracyType = accuracyType;
    }
}
