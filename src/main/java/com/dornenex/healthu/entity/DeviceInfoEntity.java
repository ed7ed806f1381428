/*
 * Holds one device record as plain fields: strings, ten int type and status values, and a long
 * tweId. There is no logic; each getter returns what its setter stored, ints read 0 and Strings
 * null until set, and DeviceEntity carries a list of these.
 */
package com.dornenex.healthu.entity;

/** A bound scale as the server keeps it (the fields of DeviceInfo). */
public class DeviceInfoEntity {
    /**
     * tweId is the only long, and narrowing it to int would lose values above 2,147,483,647.
     */
    private long tweId;
    private String uid;
    /**
     * createTime is kept as text and never parsed here, so its date format is whatever the setter
     * received.
     */
    private String createTime;
    private String email;
    private String sn;
    private String name;
    /**
     * scaleType is a String while the other type fields are ints, so compare it with equals, not
     * ==.
     */
    private String scaleType;
    private String address;
    private String ssid;
    private String serialNumber;
    /**
     * flag and power default to 0, so an unset value cannot be told apart from a stored 0.
     */
    private int flag;
    private int power;
    /**
     * firmwareVersion is text; comparing two versions as Strings puts "10" before "9", so numeric
     * order needs parsing first.
     */
    private String firmwareVersion;
    /**
     * The int type fields below have no constants or range check here; any int is stored as given.
     */
    private int unitType;
    private int funcType;
    private int deviceType;
    private int connectType;
    private int protocolType;
    private int calcuteType;
    private int accuracyType;
    private int powerType;
    /**
     * modelNumber is a String, so leading zeros and letters are kept as received.
     */
    private String modelNumber;

    public long getTweId() {
        return tweId;
    }

    public void setTweId(long tweId) {
        this.tweId = tweId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScaleType() {
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getFuncType() {
        return funcType;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public int getCalcuteType() {
        return calcuteType;
    }

    public void setCalcuteType(int calcuteType) {
        this.calcuteType = calcuteType;
    }

    public int getAccuracyType() {
        return accuracyType;
    }

    public void setAccuracyType(int accuracyType) {
        this.accuracyType = accuracyType;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }
}
