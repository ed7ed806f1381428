/*
 * Holds one profile for upload: four text fields (uid, email, user name, head image) and numeric
 * fields for age, sex, user type, device header index, height in cm, target weight in kg and a
 * timestamp. Unlike the measurement upload it uses int, double and long, so unset numbers read as
 * 0 rather than null.
 */
package com.dornenex.healthu.entity;

/** A user profile as the upload sends it. */
public class UploadUserInfoEntity {
    private String uid;
    private String email;
    private String userName;
    private String headImage;
    /**
     * age, sex, userType and deviceHeaderIndex are plain ints with no range check, so any value,
     * even a negative one, is kept.
     */
    private int age;
    private int sex;
    private int userType;
    private int deviceHeaderIndex;
    private double heightCm;
    private double targetWeightKg;
    /**
     * A long, so a millisecond count fits without overflow; the class adds no unit of its own.
     */
    private long timeStamp;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getDeviceHeaderIndex() {
        return deviceHeaderIndex;
    }

    public void setDeviceHeaderIndex(int deviceHeaderIndex) {
        this.deviceHeaderIndex = deviceHeaderIndex;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public double getTargetWeightKg() {
        return targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
