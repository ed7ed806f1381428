/*
 * Holds a push with a code and a DataBean naming the scale by serial and mac with a charge value;
 * it has no weight or user id fields.
 */
package com.dornenex.healthu.entity;

/** Websocket push 2002: the scale sent a reading nobody claimed yet. */
public class WifiSocketAbnormalDataBean {
    private int code;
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
        private String sn;
        private String mac;
        /**
         * A double that reads 0.0 when never set, so a missing charge and a charge of 0 look the
         * same.
         */
        private double charge;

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

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
        }
    }
}
