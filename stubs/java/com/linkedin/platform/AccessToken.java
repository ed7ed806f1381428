// Stand-in for the LinkedIn SDK's AccessToken (the LinkedIn sign-in can't be had here).
package com.linkedin.platform;

public class AccessToken {
    private final String value;

    public AccessToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
