package com.dornenex.healthu.entity;

/**
 * The status every server reply carries: code 200 is success; msg tells why otherwise.
 */
public class ComMsgCode {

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
