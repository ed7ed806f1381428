package com.dornenex.healthu.entity;

/** Event: code 5005 = the Wi-Fi scale data were refreshed. */
public class WifiWeightTimeBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
