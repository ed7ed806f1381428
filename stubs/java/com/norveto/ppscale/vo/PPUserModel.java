// Stand-in for the scale SDK's user model: the body parameters the app sends to the scale.
package com.norveto.ppscale.vo;

public class PPUserModel {
    public int userHeight = 170;
    public int age = 30;
    public PPUserGender sex = PPUserGender.PPUserGenderFemale;
    public boolean isAthleteMode;
    /** The user's id on the scale (the app sends the account e-mail); user-list sync compares it. */
    public String userID = "";
    /** Slot of the user in the scale's user list. */
    public int groupNum;

    @Override
    public String toString() {
        return "PPUserModel{userHeight=" + userHeight + ", age=" + age + ", sex=" + sex
                + ", isAthleteMode=" + isAthleteMode + ", userID=" + userID + ", groupNum=" + groupNum + "}";
    }

    public static class Builder {
        private final PPUserModel model = new PPUserModel();

        public Builder setHeight(int height) {
            model.userHeight = height;
            return this;
        }

        public Builder setAge(int age) {
            model.age = age;
            return this;
        }

        public Builder setSex(PPUserGender sex) {
            model.sex = sex;
            return this;
        }

        public Builder setAthleteMode(boolean athleteMode) {
            model.isAthleteMode = athleteMode;
            return this;
        }

        public PPUserModel build() {
            return model;
        }
    }
}
