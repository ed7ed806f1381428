/*
 * Holds three Strings, id, formattedName and emailAddress, each null until set and stored as given
 * with no format check.
 */
package com.dornenex.healthu.entity;

/** The LinkedIn person: id, name and e-mail. */
public class ThirdLnResponseData {
    private String id;
    private String formattedName;
    /**
     * emailAddress is not validated, so an empty or malformed value passes through unchanged.
     */
    private String emailAddress;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFormattedName() {
        return formattedName;
    }

    public void setFormattedName(String formattedName) {
        this.formattedName = formattedName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
