package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView for changing numbers (the live weight): bold, with digits of equal width so the text
 * does not jump while the value changes.
 */
public class TextViewCustomNum extends AppCompatTextView {
    public TextViewCustomNum(Context context) {
        this(context, null);
    }

    public TextViewCustomNum(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public TextViewCustomNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(Typeface.create(getTypeface(), Typeface.BOLD));
        setFontFeatureSettings("tnum");
    }
}
