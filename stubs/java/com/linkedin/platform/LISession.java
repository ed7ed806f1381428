// Stand-in for the LinkedIn SDK's LISession (the LinkedIn sign-in can't be had here).
package com.linkedin.platform;

public class LISession {
    private AccessToken accessToken;

    public AccessToken getAccessToken() {
        return accessToken;
    }

    void setAccessToken(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public boolean isValid() {
        return accessToken != null;
    }
}
