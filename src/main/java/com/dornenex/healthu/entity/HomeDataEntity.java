/*
 * Holds a status code, a message and a nested payload in which ObjBean pairs a UserBean profile
 * with a BodyFat record. Callers read through two levels, getObj() and then getUser() or
 * getBodyFat(). Either step can yield null when unset, so each needs its own check before use.
 */
package com.dornenex.healthu.entity;

import com.dornenex.android.db.bean.BodyFat;

/** The home screen's data from the server: the user's profile and last measurement. */
public class HomeDataEntity {
    private int code;
    private String msg;
    /**
     * Null until set, so code reading the profile must check it before calling getUser or
     * getBodyFat.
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

    /**
     * Static nested, so it can be created without an outer HomeDataEntity instance.
     */
    public static class ObjBean {
        private UserBean user;
        /**
         * Typed as the db bean BodyFat rather than a separate class, so the record can be passed
         * on as is.
         */
        private BodyFat bodyFat;

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public BodyFat getBodyFat() {
            return bodyFat;
        }

        public void setBodyFat(BodyFat bodyFat) {
            this.bodyFat = bodyFat;
        }

        public static class UserBean {
            private String uid;
            private String email;
            private String userName;
            /**
             * headImage is text stored as given; it is neither loaded nor validated here.
             */
            private String headImage;
            /**
             * timeStamp is a String, not a number, so it needs parsing before any time arithmetic.
             */
            private String timeStamp;
            /**
             * sex, age and userType are ints with no range check, and 0 is both the default and a
             * storable value.
             */
            private int sex;
            private int age;
            private int userType;
            /**
             * heightCm and targetWeightKg are doubles; the names give centimetres and kilograms,
             * and nothing here converts units.
             */
            private double heightCm;
            private double targetWeightKg;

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

            public String getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(String timeStamp) {
                this.timeStamp = timeStamp;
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
        }
    }
}
