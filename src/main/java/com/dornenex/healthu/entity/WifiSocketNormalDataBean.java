/*
 * Holds a push with a code and a DataBean for one weighing: user id, scale serial, mac, profile
 * id, weight in kg and impedance. Unlike the other Wi-Fi reading types, it carries no timestamp or
 * heart rate.
 */
package com.dornenex.healthu.entity;

/** A Wi-Fi-scale weighing pushed while the weigh screen is open. */
public class WifiSocketNormalDataBean {
    private int code;
    /**
     * Null until setData runs, so check it before reading its fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String uid;
        private String sn;
        private String mac;
        private String infoId;
        /**
         * weightKg is a double and impedance an int; both read 0 when never set, and no range
         * check is done.
         */
        private double weightKg;
        private int impedance;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public double getWeightKg() {
            return weightKg;
        }

        public void setWeightKg(double weightKg) {
            this.weightKg = weightKg;
        }

        public int getImpedance() {
            return impedance;
        }

        public void setImpedance(int impedance) {
            this.impedance = impedance;
        }
    }
}
