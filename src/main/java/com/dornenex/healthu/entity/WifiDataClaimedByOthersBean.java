/*
 * Holds a push with a numeric code and a DataBean carrying an int type and a list of claim keys;
 * the class only stores these values and acts on none of them.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** Websocket push 2004: readings were claimed (type 1 = for this account). */
public class WifiDataClaimedByOthersBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int type;
        /**
         * Stored by reference and null until set; an empty list means no keys and is kept as is.
         */
        private List<String> claimKeys;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getClaimKeys() {
            return claimKeys;
        }

        public void setClaimKeys(List<String> claimKeys) {
            this.claimKeys = claimKeys;
        }
    }
}
