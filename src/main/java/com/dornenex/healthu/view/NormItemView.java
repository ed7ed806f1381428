/*
 * Builds one metric cell in code: a vertical LinearLayout holding a value TextView above a unit
 * TextView. The value shows "--" until setValue is called. setUnit sets the unit line's text and
 * hides the line when the unit is null or empty. The value view's fixed id lets outside code find
 * it with findViewById.
 */
package com.dornenex.healthu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * One metric cell of a record row: the value, and its unit under it. The value view has the id
 * norm_item_id_value.
 */
public class NormItemView extends LinearLayout {
    private final TextView valueView;
    private final TextView unitView;

    public NormItemView(Context context) {
        this(context, null);
    }

    public NormItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        valueView = new TextView(context);
        // The resource id lets a parent reach the value view through findViewById.
        valueView.setId(R.id.norm_item_id_value);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        valueView.setTextColor(ContextCompat.getColor(context, R.color.widgets_text_primary));
        valueView.setGravity(Gravity.CENTER);
        // Placeholder shown until setValue is called.
        valueView.setText("--");
        addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        unitView = new TextView(context);
        unitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        unitView.setTextColor(ContextCompat.getColor(context, R.color.widgets_text_secondary));
        unitView.setGravity(Gravity.CENTER);
        // Added second, so the unit sits under the value. It starts empty but visible until
        // setUnit runs.
        addView(unitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    /** An empty unit hides the unit line. */
    public void setUnit(String unit) {
        unitView.setText(unit);
        // null or "" makes the line GONE so it takes no space; any other text shows it.
        unitView.setVisibility(unit == null || unit.isEmpty() ? GONE : VISIBLE);
    }
}
