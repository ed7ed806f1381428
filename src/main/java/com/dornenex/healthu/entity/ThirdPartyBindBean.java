package com.dornenex.healthu.entity;

/** Answer of binding a sign-in account: the code and whether it is bound. */
public class ThirdPartyBindBean {
    private int code;
    private String msg;
    private boolean status;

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

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
