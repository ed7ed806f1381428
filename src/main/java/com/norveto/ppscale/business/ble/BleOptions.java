/*
 * Holds the settings for one Bluetooth LE scale session: feature flags, device-name filters, a
 * timeout in seconds, a target device name, a mode number and an auto-reconnect flag. Callers fill
 * a Builder and call build, which copies the builder's fields into a new options object; the
 * builder defaults are FEATURES_NORMAL, 15 seconds, an empty filter list, an empty name and mode
 * 0.
 */
package com.norveto.ppscale.business.ble;

import java.util.ArrayList;
import java.util.List;

public class BleOptions {
    public ScaleFeatures features;

    public List<String> filterNames;

    public int timeoutSeconds = 15;

    // 设备名称 指定设备 蓝牙
    public String deviceName;

    public int mode;

    // 设备蓝牙断开后是否自动重连广播
    public boolean autoReconnect = false;

    /**
     * The filter list is the builder's own list object, not a copy. autoReconnect is not read from
     * the builder, so it starts false and changes only through setAutoReconnect.
     */
    public BleOptions(Builder builder) {
        features = builder.features;
        filterNames = builder.filterNames;
        timeoutSeconds = builder.timeoutSeconds;
        deviceName = builder.deviceName;
        String note = builder.note;
        mode = builder.mode;
    }

    public List<String> getFilterNames() {
        return filterNames;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public ScaleFeatures getFeatures() {
        return features;
    }

    public int getMode() {
        return mode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean isAutoReconnect() {
        return autoReconnect;
    }

    public void setTimeoutSeconds(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public void setAutoReconnect(boolean autoReconnect) {
        this.autoReconnect = autoReconnect;
    }

    public static class Builder{
        /**
         * Each new builder starts with the normal feature set, so features only need to be set
         * when a different set is wanted.
         */
        public ScaleFeatures features = ScaleFeatures.FEATURES_NORMAL;
        public int timeoutSeconds = 15;
        public List<String> filterNames = new ArrayList<>();
        // 设备名称 指定设备 蓝牙
        public String deviceName = "";
        public String note = "";
        public int mode = 0;

        public BleOptions build(){
            return new BleOptions(this);
        }

        public Builder setTimeoutSeconds(int timeout){
            this.timeoutSeconds = timeout;
            return this;
        }

        public Builder setFeatures(ScaleFeatures features){
            this.features = features;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    /**
     * Bit flags that can be OR-ed together. FEATURES_NORMAL 63 is 1+2+4+8+16+32, the first six
     * flags; FEATURES_ALL 127 adds 64; FEATURES_FOOD_SCALE 128 is in neither. Each constant is one
     * shared instance, so setType changes its value for every holder.
     */
    public enum ScaleFeatures{
        FEATURES_WEIGHT(1),
        FEATURES_FAT(2),
        FEATURES_HEART_RATE(4),
        FEATURES_HISTORY(8),
        FEATURES_BMDJ(16),
        FEATURES_CALCUTE_IN_SCALE(32),
        FEATURES_CONFIG_WIFI(64),
        FEATURES_FOOD_SCALE(128),
        FEATURES_NORMAL(63),
        FEATURES_ALL(127),
        FEATURES_CUSTORM(0)
        ;


        public int type = 0;

        ScaleFeatures(int type){
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
