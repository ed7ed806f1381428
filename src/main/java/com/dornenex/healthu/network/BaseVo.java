/*
 * Generic wrapper for one server response: the numeric code, a status flag and a message, with the
 * payload typed by T.
 */
package com.dornenex.healthu.network;

/** The server's answer: code (200 = done), status, message and the payload (obj). */
public class BaseVo<T> {
    private int code;
    private boolean status;
    private String msg;
    /**
     * T is chosen by whoever parses the response, so one wrapper serves every payload shape.
     */
    private T obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getObj() {
        return obj;
    }

    public void setObj(T obj) {
        this.obj = obj;
    }
}
