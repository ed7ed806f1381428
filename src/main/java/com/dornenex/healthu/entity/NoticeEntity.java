/*
 * Carries a code and a list of NoticeVo entries, each with a title, content, an image URL, a
 * creation time and an int type. No filtering or sorting happens here; the list keeps whatever
 * order it was set in.
 */
package com.dornenex.healthu.entity;

import java.util.List;

/** The user's notices (type 1 = from a family member). */
public class NoticeEntity {
    private int code;
    /**
     * obj may be null rather than empty when unset, so iterate only after a null check.
     */
    private List<NoticeVo> obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<NoticeVo> getObj() {
        return obj;
    }

    public void setObj(List<NoticeVo> obj) {
        this.obj = obj;
    }

    /**
     * Static nested, so list elements can be created on their own.
     */
    public static class NoticeVo {
        private String pushTitle;
        private String pushContent;
        private String userImageUrl;
        /**
         * createTime is kept as a String and never parsed here.
         */
        private String createTime;
        /**
         * type is a plain int with no constants in this class, and it reads 0 when unset.
         */
        private int type;

        public String getPushTitle() {
            return pushTitle;
        }

        public void setPushTitle(String pushTitle) {
            this.pushTitle = pushTitle;
        }

        public String getPushContent() {
            return pushContent;
        }

        public void setPushContent(String pushContent) {
            this.pushContent = pushContent;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        public void setUserImageUrl(String userImageUrl) {
            this.userImageUrl = userImageUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
