/*
 * Plain serializable holder for a list row's title, index, value and timestamp, set once by the
 * constructor and exposed through public fields and getters.
 */
package com.dornenex.android.db.vo;

import java.io.Serializable;

/**
 * 围度列表显示项
 */
public class BoundaryStyleItemVo implements Serializable {

    public String title;
    public int index;
    public double value;
    public long systemTimeMills;

    public BoundaryStyleItemVo(String title, int index, double value, long systemTimeMills) {
        this.title = title;
        this.index = index;
        this.value = value;
        this.systemTimeMills = systemTimeMills;
    }

    public int getIndex() {
        return index;
    }

    public long getSystemTimeMills() {
        return systemTimeMills;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }
}
