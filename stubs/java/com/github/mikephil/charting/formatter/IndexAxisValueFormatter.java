// Stand-in for MPAndroidChart's IndexAxisValueFormatter: an axis value is labelled with the label at
// its index in the given list; a value off the list has no label.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }

    @Override
    public String getFormattedValue(float value) {
        int i = (int) value;
        return i >= 0 && i < values.length ? values[i] : "";
    }
}
