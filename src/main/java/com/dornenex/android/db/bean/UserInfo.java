/*
 * Holds one user's profile as plain public fields with matching getters and setters, so it can be
 * filled field by field after the empty constructor or all at once through the full one.
 * BabyInfoActivity builds a new baby this way (uid, userType, name, sex, height, age) and hands it
 * to UserInfoDbManager, while FamilyAdapter reads the name, sex and head image to draw each
 * member.
 */
package com.dornenex.android.db.bean;

/**
 * A user of the app: the account's main user or a family member (userType 1 marks a baby).
 */
public class UserInfo {
    /**
     * A boxed Long, so it stays null on an instance made by the empty constructor until something
     * sets it; BabyInfoActivity saves new babies without setting it.
     */
    public Long id;
    /**
     * BabyInfoActivity gives a new baby a random UUID string here, and the chosen baby is stored
     * and looked up by this value.
     */
    public String uid;//用户ID
    public String userName;
    /**
     * Readers test only sex == 1, so FamilyAdapter shows the female avatar and BabyInfoActivity
     * checks the female button for 0 and for any other value.
     */
    public int sex;//0 女 1 男
    /**
     * Kept with decimals, but BabyInfoActivity shows it cut to whole centimetres (52.7 becomes
     * "52").
     */
    public double heightCm;
    public int age;
    public double targetWeightKg;
    public String createTime;
    public int flag;//0 未上传 1 已上传
    public String email;
    /**
     * A primitive long, so an unset birthday reads as 0 rather than null.
     */
    public long birthdayTimeStampMs;
    public int deviceHeaderIndex;//头像序号
    /**
     * Compared against UserInfoDbManager.USER_TYPE_BABY, which BabyInfoActivity sets on every baby
     * it creates.
     */
    public int userType;
    /**
     * FamilyAdapter treats null or empty as no photo and draws its placeholder instead of starting
     * a load.
     */
    public String userHeadImage;//头像地址

    /**
     * Arguments follow the field declaration order; sex and age are both int and heightCm and
     * targetWeightKg both double, so swapping either pair compiles without complaint.
     */
    public UserInfo(Long id, String uid, String userName, int sex, double heightCm, int age, double targetWeightKg, String createTime, int flag, String email, long birthdayTimeStampMs, int deviceHeaderIndex, int userType, String userHeadImage) {
        this.id = id;
        this.uid = uid;
        this.userName = userName;
        this.sex = sex;
        this.heightCm = heightCm;
        this.age = age;
        this.targetWeightKg = targetWeightKg;
        this.createTime = createTime;
        this.flag = flag;
        this.email = email;
        this.birthdayTimeStampMs = birthdayTimeStampMs;
        this.deviceHeaderIndex = deviceHeaderIndex;
        this.userType = userType;
        this.userHeadImage = userHeadImage;
    }

    /**
     * Leaves every number at 0 and every reference, id included, at null.
     */
    public UserInfo() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public double getHeightCm() {
        return heightCm;
    }

    public void setHeightCm(double heightCm) {
        this.heightCm = heightCm;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getTargetWeightKg() {
        return targetWeightKg;
    }

    public void setTargetWeightKg(double targetWeightKg) {
        this.targetWeightKg = targetWeightKg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getBirthdayTimeStampMs() {
        return birthdayTimeStampMs;
    }

    public void setBirthdayTimeStampMs(long birthdayTimeStampMs) {
        this.birthdayTimeStampMs = birthdayTimeStampMs;
    }

    public int getDeviceHeaderIndex() {
        return deviceHeaderIndex;
    }

    public void setDeviceHeaderIndex(int deviceHeaderIndex) {
        this.deviceHeaderIndex = deviceHeaderIndex;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    @Override
    public String toString() {
        // Lists only uid, name, sex, height, age, userType and flag; email, birthday, head image
        // and the other fields stay out of the text.
        return "UserInfo{uid='" + uid + "', userName='" + userName + "', sex=" + sex + ", heightCm=" + heightCm
                + ", age=" + age + ", userType=" + userType + ", flag=" + flag + "}";
    }

}
