// Stand-in for MPAndroidChart's IDataSet: what a chart reads of any data set.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Declares only a part of MPAndroidChart's IDataSet; methods such as getColors and
 * getEntryForXValue are absent.
 */
public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    int getColor();

    YAxis.AxisDependency getAxisDependency();

    boolean isHighlightEnabled();

    void setValueTypeface(Typeface typeface);

    void setValueTextSize(float size);

    void setDrawValues(boolean enabled);

    void setValueFormatter(ValueFormatter formatter);

    void clear();
}
