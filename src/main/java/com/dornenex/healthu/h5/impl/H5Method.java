/*
 * Holds one call request as three strings that Gson maps from the JSON keys in the SerializedName
 * annotations. Each constructor fills name, then parameter, then callback id in that order and
 * leaves the rest null, and getName and getParameter serve the H5Request interface.
 */
package com.dornenex.healthu.h5.impl;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import unnamed.H5Request;

/**
 * Keep stops code shrinking from renaming or dropping the class and its fields, which Gson needs
 * because it fills them by reflection.
 */
@Keep
public class H5Method implements H5Request {

    @SerializedName("method")
    public String name;

    @SerializedName("parameter")
    public String parameter;

    @SerializedName("callback_id")
    public String callbackId;

    public H5Method() {
    }

    public H5Method(String method) {
        this.name = method;
    }

    public H5Method(String method, String parameter) {
        this.name = method;
        this.parameter = parameter;
    }

    public H5Method(String method, String parameter, String callback) {
        this.name = method;
        this.parameter = parameter;
        this.callbackId = callback;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getParameter() {
        return this.parameter;
    }

    public String getCallback() {
        return this.callbackId;
    }

}
