/*
 * Holds one server reply: a code and a message, plus an obj carrying one page of measurement
 * records, the total number of pages and this page's number. Each level is a plain bean with
 * getters, setters and no checks. A reader of obj, list or any String field must therefore allow
 * for null, and the numeric fields read 0 until set.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** A page of measurements from the server. */
public class BodyFatEntity {
    /**
     * The reply's result code as sent; this class gives no meaning to any value.
     */
    private int code;
    private String msg;
    /**
     * Null until set, and getObj returns it as is, so check it before reading the page.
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
     * A nested static class, so it can be built without a BodyFatEntity instance.
     */
    public static class ObjBean {
        /**
         * The records of this page in the order they were set; null until set, and possibly empty.
         */
        private List<ListBean> list;
        /**
         * totalPage and pageNo are kept as sent, and no check holds pageNo within the range up to
         * totalPage.
         */
        private int totalPage;
        private int pageNo;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * The list is stored by reference, so later changes to the passed list show through
         * getList.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        /**
         * One measurement record, with twelve int fields, thirteen double fields, two long times
         * and three String fields.
         */
        public static class ListBean {
            private int age;
            private int bodyAge;
            private int bodyType;
            private int bodyScore;
            private int impedance;
            private int obsLevel;
            /**
             * sex is an int as sent, and this class gives no meaning to its values.
             */
            private int sex;
            private int metabolize;
            private int standTime;
            private int dataType;
            private int heartRate;
            private int accuracyType;
            /**
             * Fields ending in Kg are kept as doubles with no rounding, so whoever shows them must
             * format them.
             */
            private double boneKg;
            private double bmi;
            private double fat;
            private double height;
            private double protein;
            private double muscleKg;
            private double visceralfat;
            private double watercontent;
            private double nofatWeightKg;
            private double subFat;
            private double standardWeightKg;
            private double weightKg;
            private double musclePercentage;
            /**
             * timeStamp and createTime are two separate longs; nothing here converts either to a
             * date or relates one to the other.
             */
            private long timeStamp;
            private long createTime;
            /**
             * uid, scaleType and infoId stay null until set, and scaleType is a String, not a
             * number.
             */
            private String uid;
            private String scaleType;
            private String infoId;

            /**
             * Every accessor below reads or writes one field directly, with no range check or
             * conversion, so any value passes through unchanged.
             */
            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public int getBodyAge() {
                return bodyAge;
            }

            public void setBodyAge(int bodyAge) {
                this.bodyAge = bodyAge;
            }

            public int getBodyType() {
                return bodyType;
            }

            public void setBodyType(int bodyType) {
                this.bodyType = bodyType;
            }

            public int getBodyScore() {
                return bodyScore;
            }

            public void setBodyScore(int bodyScore) {
                this.bodyScore = bodyScore;
            }

            public int getImpedance() {
                return impedance;
            }

            public void setImpedance(int impedance) {
                this.impedance = impedance;
            }

            public int getObsLevel() {
                return obsLevel;
            }

            public void setObsLevel(int obsLevel) {
                this.obsLevel = obsLevel;
            }

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public int getMetabolize() {
                return metabolize;
            }

            public void setMetabolize(int metabolize) {
                this.metabolize = metabolize;
            }

            public int getStandTime() {
                return standTime;
            }

            public void setStandTime(int standTime) {
                this.standTime = standTime;
            }

            public int getDataType() {
                return dataType;
            }

            public void setDataType(int dataType) {
                this.dataType = dataType;
            }

            public int getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(int heartRate) {
                this.heartRate = heartRate;
            }

            public int getAccuracyType() {
                return accuracyType;
            }

            public void setAccuracyType(int accuracyType) {
                this.accuracyType = accuracyType;
            }

            public double getBoneKg() {
                return boneKg;
            }

            public void setBoneKg(double boneKg) {
                this.boneKg = boneKg;
            }

            public double getBmi() {
                return bmi;
            }

            public void setBmi(double bmi) {
                this.bmi = bmi;
            }

            public double getFat() {
                return fat;
            }

            public void setFat(double fat) {
                this.fat = fat;
            }

            public double getHeight() {
                return height;
            }

            public void setHeight(double height) {
                this.height = height;
            }

            public double getProtein() {
                return protein;
            }

            public void setProtein(double protein) {
                this.protein = protein;
            }

            public double getMuscleKg() {
                return muscleKg;
            }

            public void setMuscleKg(double muscleKg) {
                this.muscleKg = muscleKg;
            }

            public double getVisceralfat() {
                return visceralfat;
            }

            public void setVisceralfat(double visceralfat) {
                this.visceralfat = visceralfat;
            }

            public double getWatercontent() {
                return watercontent;
            }

            public void setWatercontent(double watercontent) {
                this.watercontent = watercontent;
            }

            public double getNofatWeightKg() {
                return nofatWeightKg;
            }

            public void setNofatWeightKg(double nofatWeightKg) {
                this.nofatWeightKg = nofatWeightKg;
            }

            public double getSubFat() {
                return subFat;
            }

            public void setSubFat(double subFat) {
                this.subFat = subFat;
            }

            public double getStandardWeightKg() {
                return standardWeightKg;
            }

            public void setStandardWeightKg(double standardWeightKg) {
                this.standardWeightKg = standardWeightKg;
            }

            /**
             * weightKg holds the weight as a double, and as with the other numeric fields, 0.0 may
             * mean either a zero weight or a field never set.
             */
            public double getWeightKg() {
                return weightKg;
            }

            public void setWeightKg(double weightKg) {
                this.weightKg = weightKg;
            }

            public double getMusclePercentage() {
                return musclePercentage;
            }

            public void setMusclePercentage(double musclePercentage) {
                this.musclePercentage = musclePercentage;
            }

            /**
             * Returned as stored; any time unit or zone comes from whoever set it.
             */
            public long getTimeStamp() {
                return timeStamp;
            }

            public void setTimeStamp(long timeStamp) {
                this.timeStamp = timeStamp;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getScaleType() {
                return scaleType;
            }

            public void setScaleType(String scaleType) {
                this.scaleType = scaleType;
            }

            public String getInfoId() {
                return infoId;
            }

            /**
             * The last setter. The class has no equals, hashCode or toString of its own, so two
             * beans with equal fields are still different objects to equals.
             */
            public void setInfoId(String infoId) {
                this.infoId = infoId;
            }
        }
    }
}
