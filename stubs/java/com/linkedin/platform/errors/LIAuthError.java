// Stand-in for the LinkedIn SDK's LIAuthError (the LinkedIn sign-in can't be had here).
package com.linkedin.platform.errors;

import org.json.JSONException;
import org.json.JSONObject;

/** A sign-in error. Its string form is JSON with errorCode and errorMessage, as callers parse it. */
public class LIAuthError {
    private final LIAppErrorCode errorCode;
    private final String errorMessage;

    public LIAuthError(LIAppErrorCode errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject()
                    .put("errorCode", errorCode.name())
                    .put("errorMessage", errorMessage)
                    .toString();
        } catch (JSONException e) {
            return errorCode.name();
        }
    }
}
