/*
 * Accepts a code of up to 16 characters on one line. The AllCaps and LengthFilter filters
 * uppercase letters and cut input to 16. A TextWatcher forwards every change to the listener and
 * fires onInputCompleted when the text holds exactly 16 characters. The listener field is read on
 * each change, so it can be set after construction.
 */
package com.dornenex.healthu.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import unnamed.OnVerificationCodeChangedListener;

/**
 * Single-line field for a fixed-length code (the 16-character scale serial number). Letters are
 * taken in capitals, every change is reported, and the code is reported once it has all its
 * characters.
 */
public class VerificationCodeEditText extends AppCompatEditText {
    /**
     * Used both as the length limit and as the completion length.
     */
    private static final int FIGURES = 16;
    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Pasted text longer than 16 characters is cut to the first 16.
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(FIGURES)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    // Passes the TextWatcher arguments: at start, before characters were replaced
                    // by count new ones.
                    listener.onVerCodeChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after any change that leaves exactly 16 characters, so replacing one
                // character in a full code fires again. Shorter text never fires.
                if (listener != null && s.length() == FIGURES) {
                    listener.onInputCompleted(s);
                }
            }
        });
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }
}
