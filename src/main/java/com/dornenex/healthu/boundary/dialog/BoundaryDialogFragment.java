/*
 * Shows a bottom dialog whose SeekBar picks a whole-number offset from args.min, so the value is
 * min plus progress. newInstance puts the ArgsVo in the arguments and onCreate reads it back.
 * onViewCreated clamps the start value into range and wires the slider and buttons, and onStart
 * widens the window. Confirm, the cancel button, back or an outside tap each end in at most one
 * callback call, guarded by the finished flag.
 */
package com.dornenex.healthu.boundary.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dornenex.healthu.R;

import java.io.Serializable;

/**
 * Bottom dialog that edits one body circumference with a slider, in whole units between the
 * given limits. The value listener names the item, formats the value and hears each change;
 * the callback gets the chosen value on confirm, or the cancel.
 */
public class BoundaryDialogFragment extends DialogFragment {
    private static final String KEY_ARGS = "args";
    /**
     * Comes from the arguments, so it survives recreation; the listeners set through the setters
     * do not.
     */
    private ArgsVo args;
    private Callback callback;
    private ValueListener valueListener;
    /**
     * Set only as args.min plus a whole progress step; this is what onComplete receives.
     */
    private float value;
    /**
     * Set by confirm or by the first cancel, so onCancel reaches the callback at most once, and
     * never after a confirm.
     */
    private boolean finished;

    public static BoundaryDialogFragment newInstance(ArgsVo argsVo) {
        BoundaryDialogFragment fragment = new BoundaryDialogFragment();
        Bundle bundle = new Bundle();
        // ArgsVo is Serializable, which lets the bundle carry it across recreation.
        bundle.putSerializable(KEY_ARGS, argsVo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public BoundaryDialogFragment setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public BoundaryDialogFragment setOnValueFormat(ValueListener valueListener) {
        this.valueListener = valueListener;
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // After the screen is recreated the listeners are the screen again.
        if (callback == null && context instanceof Callback) {
            callback = (Callback) context;
        }
        // Only an unset listener is taken from the host, so one given through the setters before
        // attaching wins.
        if (valueListener == null && context instanceof ValueListener) {
            valueListener = (ValueListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the dialog is built, which DialogFragment requires for setStyle to take
        // effect.
        setStyle(STYLE_NO_TITLE, 0);
        args = getArguments() != null ? (ArgsVo) getArguments().getSerializable(KEY_ARGS) : null;
        if (args == null) {
            // Without arguments the position is -1, which skips the title; the callbacks still
            // receive -1.
            args = new ArgsVo(-1, System.currentTimeMillis());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widgets_dialog_boundary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView title = view.findViewById(R.id.widgets_boundary_title);
        TextView valueText = view.findViewById(R.id.widgets_boundary_value);
        SeekBar slider = view.findViewById(R.id.widgets_boundary_slider);
        if (valueListener != null && args.position >= 0) {
            title.setText(valueListener.loadDesc(args.position));
        }
        final String unit = args.unit != 0 ? getString(args.unit) : "";
        // Example: min 50 and max 120 give 70 steps, while a max below min gives 0 and a slider
        // that cannot move.
        int steps = Math.max(0, Math.round(args.max - args.min));
        slider.setMax(steps);
        // The start value is snapped to a whole step and clamped. With min 50 and max 120, 75.4
        // becomes offset 25 (75), 130 becomes offset 70 (120), and 40 becomes offset 0 (50).
        value = args.min + Math.max(0, Math.min(steps, Math.round(args.value - args.min)));
        slider.setProgress(Math.round(value - args.min));
        valueText.setText(format(value) + unit);
        // The listener is attached after the initial setProgress, so opening the dialog fires no
        // onValueChange.
        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A fractional min keeps its fraction in every value: min 50.5 gives 50.5, 51.5
                // and so on.
                value = args.min + progress;
                valueText.setText(format(value) + unit);
                if (valueListener != null) {
                    valueListener.onValueChange(args.position, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        view.findViewById(R.id.widgets_boundary_cancel).setOnClickListener(v -> {
            // dismiss() does not go through onCancel, so the cancel is reported here first.
            cancel();
            dismiss();
        });
        view.findViewById(R.id.widgets_boundary_confirm).setOnClickListener(v -> {
            finished = true;
            if (callback != null) {
                // The time passed on is the record time from ArgsVo, not the moment of confirming.
                callback.onComplete(args.position, value, args.millis);
            }
            dismiss();
        });
    }

    private String format(float v) {
        // With no listener the value is cut to an int: 75.9 prints "75".
        return valueListener != null ? valueListener.onValueFormat(args.position, v) : String.valueOf((int) v);
    }

    private void cancel() {
        if (!finished) {
            finished = true;
            if (callback != null) {
                callback.onCancel(args.position);
            }
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or an outside tap cancels the dialog, and it goes through cancel() so the finished
        // flag applies.
        cancel();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without a dialog or window there is nothing to size.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Full width with content height, anchored to the bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    /** Hears the end of the dialog. */
    public interface Callback {
        void onCancel(int position);

        void onComplete(int position, float value, long timeMillis);
    }

    /** Names the item, formats its value and hears every change while sliding. */
    public interface ValueListener {
        String loadDesc(int position);

        String onValueFormat(int position, float value);

        void onValueChange(int position, float value);
    }

    /** The item edited: its index, its record time, its value, unit text and slider limits. */
    public static class ArgsVo implements Serializable {
        private final int position;
        private final long millis;
        private float value;
        /**
         * The default 0 shows no unit after the value.
         */
        private int unit;
        private float min;
        /**
         * Without setMin or setMax the range is 0 to 100.
         */
        private float max = 100f;

        public ArgsVo(int position, long millis) {
            this.position = position;
            this.millis = millis;
        }

        public void setValue(double value) {
            // Narrowed to float, so a double's extra precision is lost here.
            this.value = (float) value;
        }

        /** A string resource id. */
        public void setUnit(int unit) {
            this.unit = unit;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public void setMax(float max) {
            this.max = max;
        }
    }
}
