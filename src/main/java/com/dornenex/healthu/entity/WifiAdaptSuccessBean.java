package com.dornenex.healthu.entity;

/** Event: the Wi-Fi scale's network setup answered (code 200 = done). */
public class WifiAdaptSuccessBean {
    private int code;
    private String msg;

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
}
