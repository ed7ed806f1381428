/*
 * Carries one scale reading that has no owner yet: who sent it, the device identifiers, the
 * measured values and the key used to claim it. Plain public fields with getters and setters make
 * it up; it can be filled through setters after the empty constructor or all at once through the
 * full one. Nothing here checks, converts or parses a value, so whatever the caller stores is read
 * back unchanged.
 */
package com.dornenex.android.db.bean;

/**
 * A Wi-Fi-scale reading the server could not give to a user, waiting to be claimed.
 */
public class WifiUnclaimData {
    /**
     * A boxed Long that stays null until set, so a freshly built record has no id.
     */
    public Long id;
    public String claimKey;//认领用的key
    public String uid;
    public String memberId;
    public String email;
    /**
     * Kept as text exactly as given; no format is checked here.
     */
    public String sn;
    public String mac;
    /**
     * A double with no unit or range enforced by this class.
     */
    public double weight;
    public int impedance;
    public int heartRate;
    public double charge;//电量
    /**
     * A String, so comparing or sorting readings by time needs Long.parseLong first; as text "999"
     * sorts after "1000".
     */
    public String timestamp;//毫秒
    public String infoId;
    /**
     * Both flags are int rather than boolean and have no range here, so any int stored comes back
     * as is.
     */
    public int isTorre;
    public int isTourist;

    /**
     * Fifteen arguments in declaration order; uid, memberId, email, sn and mac are neighbouring
     * Strings, so mixing two of them up compiles silently.
     */
    public WifiUnclaimData(Long id, String claimKey, String uid, String memberId, String email, String sn, String mac, double weight, int impedance, int heartRate, double charge, String timestamp, String infoId, int isTorre, int isTourist) {
        this.id = id;
        this.claimKey = claimKey;
        this.uid = uid;
        this.memberId = memberId;
        this.email = email;
        this.sn = sn;
        this.mac = mac;
        this.weight = weight;
        this.impedance = impedance;
        this.heartRate = heartRate;
        this.charge = charge;
        this.timestamp = timestamp;
        this.infoId = infoId;
        this.isTorre = isTorre;
        this.isTourist = isTourist;
    }

    /**
     * Leaves numbers at 0 and references, id included, at null.
     */
    public WifiUnclaimData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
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

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Stores the text without checking that it parses as a number.
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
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
