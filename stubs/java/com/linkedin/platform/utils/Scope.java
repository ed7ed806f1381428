// Stand-in for the LinkedIn SDK's Scope (the LinkedIn sign-in can't be had here).
package com.linkedin.platform.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Holds the permissions passed to build; its string form joins their names with single spaces, as
 * "r_basicprofile r_emailaddress".
 */
public class Scope {
    public static final LIPermission R_BASICPROFILE = new LIPermission("r_basicprofile");
    public static final LIPermission R_EMAILADDRESS = new LIPermission("r_emailaddress");

    private final List<LIPermission> permissions;

    private Scope(List<LIPermission> permissions) {
        this.permissions = permissions;
    }

    public static Scope build(LIPermission... permissions) {
        return new Scope(Arrays.asList(permissions));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (LIPermission permission : permissions) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(permission.name);
        }
        return sb.toString();
    }

    public static class LIPermission {
        private final String name;

        public LIPermission(String name) {
            this.name = name;
        }
    }
}
