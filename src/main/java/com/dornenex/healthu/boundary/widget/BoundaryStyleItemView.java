/*
 * A clickable tile that inflates a layout with a title, a value, a completion icon and a direction
 * arrow, then shows a bound item's title and value. The style type, read from XML attributes,
 * chooses a left arrow, a right arrow or no arrow. Taps are handled by the view itself and
 * forwarded to the item listener together with the bound item. The public setOnClickListener
 * ignores its argument, so outside click listeners cannot replace this routing. setComplete
 * switches the colours, the background and the completion icon between the filled and unfilled
 * looks.
 */
package com.dornenex.healthu.boundary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dornenex.android.db.vo.BoundaryStyleItemVo;
import com.dornenex.healthu.R;

import unnamed.ThemeManager;

public class BoundaryStyleItemView extends FrameLayout implements View.OnClickListener {

    public OnItemClickListener itemClickListener;

    public ValueFormatter valueFormatter;

    public TextView titleView, valueView;
    public ImageView completeView, directionView;

    /**
     * 1 shows the left arrow and 2 shows the right arrow. Any other value hides the arrow.
     */
    public int styleType = 0;

    public BoundaryStyleItemVo itemData;

    public BoundaryStyleItemView(@NonNull Context context) {
        this(context, null);
    }

    public BoundaryStyleItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public BoundaryStyleItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr, 0);
    }

    public final void updateDirection() {
        directionView.setVisibility(VISIBLE);
        if (styleType == 1) {
            directionView.setImageResource(R.mipmap.boundary_ic_l);
        } else if (styleType == 2) {
            directionView.setImageResource(R.mipmap.boundary_ic_r);
        } else {
            directionView.setVisibility(GONE);
        }
    }

    /**
     * The child views must be found before updateDirection runs, because it writes to
     * directionView.
     */
    public final void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.boundary_layout_item_style, this, true);
        titleView = findViewById(R.id.boundary_item_id_style_title);
        completeView = findViewById(R.id.boundary_item_id_style_complete);
        completeView.setImageResource(ThemeManager.getInstance(context).getCompleteIconRes());
        directionView = findViewById(R.id.boundary_item_id_style_direction);
        valueView = findViewById(R.id.boundary_item_id_style_value);

        // Calls the parent's setter directly because this class's own setOnClickListener discards
        // its argument.
        super.setOnClickListener(this);
        setBackgroundResource(R.drawable.boundary_selector_style);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BoundaryStyleItemView, defStyleAttr, defStyleRes);
        // Reads the first attribute of the BoundaryStyleItemView styleable. It falls back to 0,
        // which hides the arrow, when the attribute is absent.
        styleType = typedArray.getInteger(0, 0);
        typedArray.recycle();
        updateDirection();
    }

    /**
     * Stores the item before anything else so that a later tap reports it. This does not change
     * the completion look; callers use setComplete for that.
     */
    public void bind(BoundaryStyleItemVo data) {
        titleView.setText(data.getTitle());
        this.itemData = data;
        updateValue(data.getValue());
        updateDirection();
    }

    /**
     * For example, 72.5 with no formatter shows "72.5". A value of 0 with no formatter shows an
     * empty text. A value of 0 with a formatter shows whatever the formatter returns, and a
     * negative value always shows an empty text.
     */
    public void updateValue(double value) {
        String str = null;
        if (value > 0) {
            str = String.valueOf(value);
        }
        // Zero passes this check, so a formatter can give text to a value that has no plain text
        // of its own.
        if (valueFormatter != null && value >= 0) {
            str = valueFormatter.onValueFormat(value);
        }
        // Covers both a null result and an empty result, so a formatter that returns null clears
        // the field.
        if (TextUtils.isEmpty(str)) {
            valueView.setText("");
        } else {
            valueView.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        // If bind has not been called yet, itemData is still null and the listener receives null.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemData);
        }
    }


    /**
     * Deliberately ignores any listener passed in. The tile's own click handling was registered
     * through super in initView.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Do nothing.
    }

    /**
     * true shows the completion icon with white text on the invalid-style background. false hides
     * the icon but keeps its space (INVISIBLE), and restores the dark text and the normal
     * background.
     */
    public void setComplete(boolean hasValue) {
        if (hasValue) {
            completeView.setVisibility(VISIBLE);
            valueView.setTextColor(Color.WHITE);
            titleView.setTextColor(Color.WHITE);
            setBackgroundResource(R.drawable.boundary_selector_style_invalid);
        } else {
            completeView.setVisibility(INVISIBLE);
            int titleColor = Color.parseColor("#363636");
            valueView.setTextColor(titleColor);
            titleView.setTextColor(titleColor);
            setBackgroundResource(R.drawable.boundary_selector_style);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        itemClickListener = l;
    }

    public void setOnValueFormat(ValueFormatter f) {
        valueFormatter = f;
    }

    public interface OnItemClickListener {
        void onItemClick(BoundaryStyleItemVo vo);
    }

    public interface ValueFormatter {
        String onValueFormat(double value);
    }

}
