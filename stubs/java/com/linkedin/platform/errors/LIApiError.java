// Stand-in for the LinkedIn SDK's LIApiError (the LinkedIn API can't be reached here).
package com.linkedin.platform.errors;

public class LIApiError extends Exception {
    public LIApiError(String message) {
        super(message);
    }
}
