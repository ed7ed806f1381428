/*
 * Holds a reply with a code, a message and a list of ObjBean readings waiting for a claim. Each
 * entry carries its claim key beside ids for user, member, email, scale serial and mac, a text
 * timestamp, profile id, weight, charge, impedance, heart rate and two int flags. Nothing is
 * computed or checked, and values pass straight through the setters and getters.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** The Wi-Fi-scale readings waiting to be claimed. */
public class WifiUnclaimDataBean {
    private int code;
    private String msg;
    /**
     * Null until setObj is called; the caller's list is stored as it is, so duplicate or empty
     * entries are kept.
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
        /**
         * Plain text with no uniqueness enforced here, so two entries can carry the same key.
         */
        private String claimKey;
        private String uid;
        private String memberId;
        private String email;
        private String sn;
        private String mac;
        private String timestamp;
        private String infoId;
        /**
         * weight and charge are doubles stored without any unit conversion.
         */
        private double weight;
        private double charge;
        private int impedance;
        private int heartRate;
        /**
         * isTorre and isTourist are ints, not booleans; they read 0 when never set, accept any
         * value, and the class gives them no meaning.
         */
        private int isTorre;
        private int isTourist;

        public String getClaimKey() {
            return claimKey;
        }

        public void setClaimKey(String claimKey) {
            this.claimKey = claimKey;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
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

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public double getCharge() {
            return charge;
        }

        public void setCharge(double charge) {
            this.charge = charge;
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

        public int getIsTorre() {
            return isTorre;
        }

        public void setIsTorre(int isTorre) {
            this.isTorre = isTorre;
        }

        public int getIsTourist() {
            return isTourist;
        }

        public void setIsTourist(int isTourist) {
            this.isTourist = isTourist;
        }
    }
}
