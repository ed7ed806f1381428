/*
 * Holds a server reply as a plain serializable bean: a numeric code, a message, a status flag,
 * loosely typed paging and error fields, and a nested object whose only content is a boolean
 * upgrade flag. Each field is public and also has a getter and setter, so it can be filled
 * directly or by a bean-based mapper.
 */
package com.dornenex.healthu.business.device.vo;

import java.io.Serializable;

public class JudgeVersionVo implements Serializable {

    public int code;
    public ObjBean obj;
    public String msg;
    /**
     * Typed as Object, so callers must check or cast whatever value arrives; the same holds for
     * totalPage and webError.
     */
    public Object totalCount;
    public Object totalPage;
    public Object webError;
    public boolean status;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Object totalCount) {
        this.totalCount = totalCount;
    }

    public Object getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(Object totalPage) {
        this.totalPage = totalPage;
    }

    public Object getWebError() {
        return webError;
    }

    public void setWebError(Object webError) {
        this.webError = webError;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * The accessors are named isUpgrade and setUpgrade, so bean tools see the property as upgrade
     * while the field itself is named isUpgrade.
     */
    public static class ObjBean implements Serializable {

        public boolean isUpgrade;

        public boolean isUpgrade() {
            return isUpgrade;
        }

        public void setUpgrade(boolean upgrade) {
            isUpgrade = upgrade;
        }
    }
}
