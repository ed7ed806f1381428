/*
 * Holds a reply with a code, a message and a list of ObjBean readings, each with a user id, scale
 * serial and mac, profile id, a text timestamp, weight in kg, impedance and heart rate. The class
 * keeps the list as it was given and does no sorting or filtering itself.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** The Wi-Fi-scale measurements newer than the last local one. */
public class WifiNormal2UpdateDataBean {
    private int code;
    private String msg;
    /**
     * Null until setObj runs; the reference is kept, so the caller's later changes to the list
     * show here.
     */
    private List<ObjBean> obj;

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

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String uid;
        private String sn;
        private String mac;
        private String infoId;
        /**
         * Text, so sorting readings by this field compares characters unless it is parsed first;
         * as text, "9" sorts after "10".
         */
        private String timeStamp;
        private double weightKg;
        private int impedance;
        private int heartRate;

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

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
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

        public int getHeartRate() {
            return heartRate;
        }

        public void setHeartRate(int heartRate) {
            this.heartRate = heartRate;
        }
    }
}
