// Stand-in for the scale SDK's device model: what a scan learns of a scale and what it reports.
package com.norveto.ppscale.vo;

public class PPDeviceModel {
    public String deviceMac;
    public String deviceName;
    public PPScaleDefine.PPDeviceType deviceType = PPScaleDefine.PPDeviceType.PPDeviceTypeUnknow;
    public PPScaleDefine.PPDeviceConnectType deviceConnectType = PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeDirect;
    public PPScaleDefine.PPDeviceAccuracyType deviceAccuracyType = PPScaleDefine.PPDeviceAccuracyType.PPDeviceAccuracyTypePoint01;
    public PPScaleDefine.PPDevicePowerType devicePowerType = PPScaleDefine.PPDevicePowerType.PPDevicePowerTypeBattery;
    public PPScaleDefine.PPDeviceProtocolType deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeV3;
    public PPScaleDefine.PPDeviceCalcuteType deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInApp;
    /** PPScaleDefine.PPDeviceFuncType bits. */
    public int deviceFuncType;
    public boolean deviceConnectAbled = true;
    public String scaleType;
    public String serialNumber = "";
    public String modelNumber = "";
    public String firmwareVersion = "";
    public int batteryPower = -1;
    public int rssi;

    public PPDeviceModel(String deviceMac, String deviceName) {
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public PPScaleDefine.PPDeviceConnectType getDeviceConnectType() {
        return deviceConnectType;
    }

    public int getDeviceFuncType() {
        return deviceFuncType;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public int getBatteryPower() {
        return batteryPower;
    }

    public void setBatteryPower(int batteryPower) {
        this.batteryPower = batteryPower;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    @Override
    public String toString() {
        return "PPDeviceModel{mac=" + deviceMac + ", name=" + deviceName + ", type=" + deviceType
                + ", connect=" + deviceConnectType + ", protocol=" + deviceProtocolType + ", func=" + deviceFuncType
                + ", battery=" + batteryPower + ", model=" + modelNumber + ", sn=" + serialNumber + "}";
    }
}
