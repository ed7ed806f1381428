/*
 * Holds a reply made of a numeric code, a message and a list of bound sign-in accounts, each an
 * ObjBean with a uid, an openId, a nick name and a thirdType text. Values only pass through the
 * setters and getters, and nothing here checks or converts them.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** The sign-in accounts bound to the user (thirdType "0" LinkedIn, "1" Facebook). */
public class ThirdPartyBindListBean {
    private int code;
    private String msg;
    /**
     * Stays null until setObj is called; setObj stores the caller's list reference itself, so
     * later changes to that list show through getObj.
     */
    private List<ObjBean> obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    public static class ObjBean {
        private String uid;
        private String openId;
        private String nickName;
        /**
         * Kept as text, so a check against a type must compare with the string, such as "1", not
         * with the number 1.
         */
        private String thirdType;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getThirdType() {
            return thirdType;
        }

        public void setThirdType(String thirdType) {
            this.thirdType = thirdType;
        }
    }
}
