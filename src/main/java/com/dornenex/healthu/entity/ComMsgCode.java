package com.dornenex.healthu.entity;

/** The server's plain answer: a code (200 = done) and a message. */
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
