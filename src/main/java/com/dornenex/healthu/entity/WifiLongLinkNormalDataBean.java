/*
 * Holds a push with a numeric code and a DataBean describing one reading: ids for the user,
 * member, scale serial, mac and profile, a text timestamp, weight and charge as doubles, and
 * impedance and heart rate as ints. Values are stored as given, and no field is derived from
 * another.
 */
package com.dornenex.healthu.entity;

/** Websocket push 2003: a Wi-Fi-scale measurement of a known user. */
public class WifiLongLinkNormalDataBean {
    private int code;
    /**
     * Null until setData is called, so reading getData().getWeight() before then throws a
     * NullPointerException.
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
        private String memberId;
        private String sn;
        private String mac;
        private String infoId;
        /**
         * Text, unlike the long timestamps of the login reply, so whoever needs a number must
         * parse it.
         */
        private String timestamp;
        private double weight;
        private double charge;
        /**
         * impedance and heartRate are ints that read 0 when never set, so here a 0 cannot be told
         * apart from a missing value.
         */
        private int impedance;
        private int heartRate;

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

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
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
    }
}
