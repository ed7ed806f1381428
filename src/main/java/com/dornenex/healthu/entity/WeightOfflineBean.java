package com.dornenex.healthu.entity;

import com.dornenex.android.db.bean.BodyFat;

/** A reading kept by the scale offline, matched to the member (matchUid) it belongs to. */
public class WeightOfflineBean {
    private BodyFat peopleGeneral;
    private String matchUid;

    public WeightOfflineBean() {
    }

    public WeightOfflineBean(BodyFat peopleGeneral, String matchUid) {
        this.peopleGeneral = peopleGeneral;
        this.matchUid = matchUid;
    }

    public BodyFat getPeopleGeneral() {
        return peopleGeneral;
    }

    public void setPeopleGeneral(BodyFat peopleGeneral) {
        this.peopleGeneral = peopleGeneral;
    }

    public String getMatchUid() {
        return matchUid;
    }

    public void setMatchUid(String matchUid) {
        this.matchUid = matchUid;
    }
}
