/*
 * Holds the login reply: a code, a message and an ObjBean that pairs one FatherBean with a list of
 * SonBean. FatherBean and SonBean declare the same twelve fields with the same types, but they are
 * separate classes with no shared parent, so a value of one cannot be passed where the other is
 * expected and each needs its own copying code. Nothing is computed; every getter returns what its
 * setter stored, and objects and lists stay null until set.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** The login answer: the account's main user (father) and its members (son). */
public class UserLoginBean {
    private int code;
    private String msg;
    /**
     * Null until setObj runs, so a caller reading getObj().getFather() must check for null first,
     * or that chain throws a NullPointerException.
     */
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private FatherBean father;
        /**
         * The list reference is stored as passed; an empty list and a null list are both kept as
         * given, so code that walks the members has to handle both.
         */
        private List<SonBean> son;

        public FatherBean getFather() {
            return father;
        }

        public void setFather(FatherBean father) {
            this.father = father;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        /**
         * One user record of the account; sex, age, userType and deviceHeaderIndex are ints that
         * read 0 when never set, and no range is enforced.
         */
        public static class FatherBean {
            private String uid;
            private String email;
            private String userName;
            /**
             * createTime is text and createTimeStampMs a long; nothing here keeps the two in step,
             * so setting one leaves the other unchanged.
             */
            private String createTime;
            private String headImage;
            private int sex;
            private int age;
            private int userType;
            private int deviceHeaderIndex;
            /**
             * heightCm and targetWeightKg are doubles with no check, so 0, negative or NaN values
             * are kept as given.
             */
            private double heightCm;
            private double targetWeightKg;
            /**
             * As a long, a millisecond count such as 1,000,000,000,000 fits, while an int would
             * top out at 2,147,483,647.
             */
            private long createTimeStampMs;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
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

            public long getCreateTimeStampMs() {
                return createTimeStampMs;
            }

            public void setCreateTimeStampMs(long createTimeStampMs) {
                this.createTimeStampMs = createTimeStampMs;
            }
        }

        /**
         * Same fields as FatherBean, one instance per list entry; a change to the shape of
         * FatherBean does not carry over here, so both classes must be edited together.
         */
        public static class SonBean {
            private String uid;
            private String email;
            private String userName;
            private String createTime;
            private String headImage;
            private int sex;
            private int age;
            private int userType;
            private int deviceHeaderIndex;
            private double heightCm;
            private double targetWeightKg;
            /**
             * Same long type as the field in FatherBean, so values copied between the two keep
             * their full range.
             */
            private long createTimeStampMs;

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

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getHeadImage() {
                return headImage;
            }

            public void setHeadImage(String headImage) {
                this.headImage = headImage;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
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

            public long getCreateTimeStampMs() {
                return createTimeStampMs;
            }

            public void setCreateTimeStampMs(long createTimeStampMs) {
                this.createTimeStampMs = createTimeStampMs;
            }
        }
    }
}
