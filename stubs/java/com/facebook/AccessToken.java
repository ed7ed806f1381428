// Stand-in for the Facebook SDK's AccessToken (the SDK's sign-in can't be had here).
package com.facebook;

public final class AccessToken {
    private final String userId;

    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
