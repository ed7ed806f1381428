package com.dornenex.healthu.entity;

/** Websocket push 2005: a message with a text payload. */
public class WifiSocketStringDataBean {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
