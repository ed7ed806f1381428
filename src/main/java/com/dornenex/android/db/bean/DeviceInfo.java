/*
 * Describes one scale device bound to a user: its identifiers, connection details, type codes and
 * battery state, all as public fields with pass-through getters and setters. Objects are filled
 * either through the 23-argument constructor or field by field after the no-arg one. toString
 * renders every field on one line.
 */
package com.dornenex.android.db.bean;

//设备信息
public class DeviceInfo {
    /**
     * Boxed and nullable, while tweId beside it is a primitive long that starts at 0.
     */
    public Long id;
    public long tweId;                 //项目的ID
    public String uid;                 //用户UID
    /**
     * Kept as a String with no parsing or format check.
     */
    public String createTime;           //创建时间
    public String email;               //用户邮箱
    public String sn;                  //SN
    public String name;                //称蓝牙的名称
    public String scaleType;           //称类型
    /**
     * Stored as passed; nothing here normalises case or separators.
     */
    public String address;             //称的Mac地址
    public String ssid;                //称Wifi的名称
    public String serialNumber;        //称序列号
    /**
     * No default or range check in this class, so an unset object reads 0.
     */
    public int flag;
    /**
     * The value is -1 only after the no-arg constructor, which lets a caller tell an unset level
     * from a real 0; the full constructor stores whatever power it is given.
     */
    public int power = -1;             //电池电量
    public String firmwareVersion;         // 固件版本号
    /**
     * The eight int codes from unitType to powerType have no named constants or checks here, and
     * each is 0 until set.
     */
    public int unitType;               //单位
    public int funcType;               //功能类型
    public int deviceType;             //设备类型
    public int connectType;            //连接类型
    public int protocolType;           //协议类型
    public int calcuteType;            //算法类型
    public int accuracyType;           //算法精度
    public int powerType;              //电池种类
    public String modelNumber;              //产品型号

    /**
     * Arguments follow declaration order; runs of same-typed neighbours, such as the nine Strings
     * from uid to serialNumber or the eight ints from unitType on, still compile when swapped, so
     * callers must keep this order.
     */
    public DeviceInfo(Long id, long tweId, String uid, String createTime, String email, String sn, String name, String scaleType, String address, String ssid, String serialNumber, int flag, int power, String firmwareVersion, int unitType, int funcType, int deviceType, int connectType, int protocolType, int calcuteType, int accuracyType, int powerType, String modelNumber) {
        this.id = id;
        this.tweId = tweId;
        this.uid = uid;
        this.createTime = createTime;
        this.email = email;
        this.sn = sn;
        this.name = name;
        this.scaleType = scaleType;
        this.address = address;
        this.ssid = ssid;
        this.serialNumber = serialNumber;
        this.flag = flag;
        this.power = power;
        this.firmwareVersion = firmwareVersion;
        this.unitType = unitType;
        this.funcType = funcType;
        this.deviceType = deviceType;
        this.connectType = connectType;
        this.protocolType = protocolType;
        this.calcuteType = calcuteType;
        this.accuracyType = accuracyType;
        this.powerType = powerType;
        this.modelNumber = modelNumber;
    }

    /**
     * Leaves power at -1, id and every String null, and the other numbers at 0.
     */
    public DeviceInfo() {

    }

    public int getAccuracyType() {
        return accuracyType;
    }

    public String getAddress() {
        return address;
    }

    public int getCalcuteType() {
        return calcuteType;
    }

    public int getConnectType() {
        return connectType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getFlag() {
        return flag;
    }

    public int getFuncType() {
        return funcType;
    }

    /**
     * Null until assigned, so unboxing it to a long would throw NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getName() {
        return name;
    }

    /**
     * Can return -1 when the value was never set after the no-arg constructor.
     */
    public int getPower() {
        return power;
    }

    public int getPowerType() {
        return powerType;
    }

    public int getProtocolType() {
        return protocolType;
    }

    public String getScaleType() {
        return scaleType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Primitive, so it returns 0 when never set; there is no null state as there is with getId.
     */
    public long getTweId() {
        return tweId;
    }

    public String getUid() {
        return uid;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setAccuracyType(int accuracyType) {
        this.accuracyType = accuracyType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCalcuteType(int calcuteType) {
        this.calcuteType = calcuteType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setFuncType(int funcType) {
        this.funcType = funcType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Any int is stored, including -1 again.
     */
    public void setPower(int power) {
        this.power = power;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setScaleType(String scaleType) {
        this.scaleType = scaleType;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setTweId(long tweId) {
        this.tweId = tweId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    @Override
    public String toString() {
        // Wraps each String value in single quotes, so a null name prints as name='null'; every
        // field is included, email, address and ssid among them.
        return "DeviceInfo{" +
                "id=" + id +
                ", tweId=" + tweId +
                ", uid='" + uid + '\'' +
                ", createTime='" + createTime + '\'' +
                ", email='" + email + '\'' +
                ", sn='" + sn + '\'' +
                ", name='" + name + '\'' +
                ", scaleType='" + scaleType + '\'' +
                ", address='" + address + '\'' +
                ", ssid='" + ssid + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", flag=" + flag +
                ", power=" + power +
                ", firmwareVersion='" + firmwareVersion + '\'' +
                ", unitType=" + unitType +
                ", funcType=" + funcType +
                ", deviceType=" + deviceType +
                ", connectType=" + connectType +
                ", protocolType=" + protocolType +
                ", calcuteType=" + calcuteType +
                ", accuracyType=" + accuracyType +
                ", powerType=" + powerType +
                ", modelNumber='" + modelNumber + '\'' +
                '}';
    }
}
