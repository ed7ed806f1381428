/*
 * Carries a code and a MessageNumber holding two separate counts, invitationMsgCount and
 * sysMsgCount. A caller that wants a total adds them itself.
 */
package com.dornenex.healthu.entity;

/** The user's unread message counts. */
public class MessageInfo {
    private int code;
    /**
     * obj can be null when unset, so check it before reading the counts.
     */
    private MessageNumber obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public MessageNumber getObj() {
        return obj;
    }

    public void setObj(MessageNumber obj) {
        this.obj = obj;
    }

    /**
     * Static nested; both counts are ints that read 0 until set.
     */
    public static class MessageNumber {
        private int invitationMsgCount;
        private int sysMsgCount;

        public int getInvitationMsgCount() {
            return invitationMsgCount;
        }

        public void setInvitationMsgCount(int invitationMsgCount) {
            this.invitationMsgCount = invitationMsgCount;
        }

        public int getSysMsgCount() {
            return sysMsgCount;
        }

        public void setSysMsgCount(int sysMsgCount) {
            this.sysMsgCount = sysMsgCount;
        }
    }
}
