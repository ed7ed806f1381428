/*
 * Wraps a list of DeviceInfoEntity with a code and msg of its own rather than extending
 * ComMsgCode, so success is read through getCode here. obj is null until set.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** The account's bound scales from the server. */
public class DeviceEntity {
    private int code;
    private String msg;
    private List<DeviceInfoEntity> obj;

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

    public List<DeviceInfoEntity> getObj() {
        return obj;
    }

    public void setObj(List<DeviceInfoEntity> obj) {
        this.obj = obj;
    }
}
