// Stand-in for the scale SDK's device definitions (type, link, accuracy, power, functions, protocol).
package com.norveto.ppscale.vo;

public class PPScaleDefine {

    public enum PPDeviceType {
        PPDeviceTypeUnknow(0), PPDeviceTypeCF(1), PPDeviceTypeCE(2), PPDeviceTypeCB(3), PPDeviceTypeCA(4),
        PPDeviceTypeCC(5);

        private final int type;

        PPDeviceType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Direct: the app connects to weigh. Broadcast: weights come in advertisements. Connect: connects after the lock. */
    public enum PPDeviceConnectType {
        PPDeviceConnectTypeUnknow(0), PPDeviceConnectTypeDirect(1), PPDeviceConnectTypeBroadcast(2),
        PPDeviceConnectTypeConnect(3);

        private final int type;

        PPDeviceConnectType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum PPDeviceAccuracyType {
        PPDeviceAccuracyTypeUnknow(0), PPDeviceAccuracyTypePoint01(1), PPDeviceAccuracyTypePoint005(2);

        private final int type;

        PPDeviceAccuracyType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum PPDevicePowerType {
        PPDevicePowerTypeUnknow(0), PPDevicePowerTypeBattery(1), PPDevicePowerTypeSolar(2);

        private final int type;

        PPDevicePowerType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Bit flags, combined by OR in PPDeviceModel.deviceFuncType (same bits as BleOptions.ScaleFeatures). */
    public enum PPDeviceFuncType {
        PPDeviceFuncTypeWeight(1), PPDeviceFuncTypeFat(2), PPDeviceFuncTypeHeartRate(4), PPDeviceFuncTypeHistory(8),
        PPDeviceFuncTypeBMDJ(16), PPDeviceFuncTypeWifi(64);

        private final int type;

        PPDeviceFuncType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum PPDeviceProtocolType {
        PPDeviceProtocolTypeUnknow(0), PPDeviceProtocolTypeV2(1), PPDeviceProtocolTypeV3(2),
        PPDeviceProtocolTypeTorre(3);

        private final int type;

        PPDeviceProtocolType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum PPDeviceCalcuteType {
        PPDeviceCalcuteTypeInApp(0), PPDeviceCalcuteTypeInScale(1);

        private final int type;

        PPDeviceCalcuteType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
