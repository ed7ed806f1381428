/*
 * Holds two Strings, errorCode and errorMessage, both null until set. errorCode is text, so
 * compare it with equals rather than as a number.
 */
package com.dornenex.healthu.entity;

/** A LinkedIn error (JSON of the SDK's error). */
public class ThirdLnErrorCode {
    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
