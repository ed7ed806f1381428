package com.dornenex.healthu.entity;

/** A LinkedIn API answer: the HTTP status and the JSON of the person. */
public class ThirdLnGetPersonBean {
    private int statusCode;
    private String responseData;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }
}
