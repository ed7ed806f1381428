// Stand-in for the LinkedIn SDK's LIAppErrorCode (the LinkedIn sign-in can't be had here).
package com.linkedin.platform.errors;

public enum LIAppErrorCode {
    USER_CANCELLED,
    UNKNOWN_ERROR,
    LINKEDIN_APP_NOT_FOUND;

    /** The code of the given name, or UNKNOWN_ERROR for a name that is none. */
    public static LIAppErrorCode findErrorCode(String name) {
        for (LIAppErrorCode code : values()) {
            if (code.name().equals(name)) {
                return code;
            }
        }
        return UNKNOWN_ERROR;
    }
}
