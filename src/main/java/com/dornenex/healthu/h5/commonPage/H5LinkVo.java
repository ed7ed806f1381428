/*
 * Holds a share link parsed from page JSON; shareUrl is the text handed to sharing, and type is
 * carried along with it.
 */
package com.dornenex.healthu.h5.commonPage;

import java.io.Serializable;

public class H5LinkVo  implements Serializable {
    public String shareUrl;
    public int type;

    public String getShareUrl() {
        return shareUrl;
    }

    public int getType() {
        return type;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
