/*
 * Holds an eventType string, a BodyFat record and an optional View. The two-argument constructor
 * leaves view null and only setView fills it, so readers must expect null.
 */
package com.dornenex.healthu.entity;

import android.view.View;
import com.dornenex.android.db.bean.BodyFat;

/** Event: a record was selected or deselected for comparison (and the view that shows it). */
public class PkItemEvent {
    /**
     * eventType is free text, so compare it with equals, not ==.
     */
    private String eventType;
    private BodyFat bodyFat;
    private View view;

    public PkItemEvent() {
    }

    public PkItemEvent(String eventType, BodyFat bodyFat) {
        this.eventType = eventType;
        this.bodyFat = bodyFat;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public BodyFat getBodyFat() {
        return bodyFat;
    }

    public void setBodyFat(BodyFat bodyFat) {
        this.bodyFat = bodyFat;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }
}
