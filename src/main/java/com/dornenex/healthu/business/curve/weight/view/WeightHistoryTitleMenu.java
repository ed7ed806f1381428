package com.dornenex.healthu.business.curve.weight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dornenex.healthu.R;

/**
 * Drop-down share menu of the history title bar: share the monthly data, the history data or the
 * body-fat report. It starts hidden; picking an entry hides it and tells the listener.
 * The history screens call the same actions by two sets of names (show/hide/isShowing and
 * showMenu/hideMenu/isMenuShowing; onShare…Click and on…ShareClick); both work.
 */
public class WeightHistoryTitleMenu extends LinearLayout {
    private OnViewClickListener listener;

    public WeightHistoryTitleMenu(Context context) {
        this(context, null);
    }

    public WeightHistoryTitleMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeightHistoryTitleMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.widgets_dialog_background));
        addEntry(R.string.widgets_share_monthly, () -> {
            if (listener != null) listener.onShareMonthlyClick();
        });
        addEntry(R.string.widgets_share_history, () -> {
            if (listener != null) listener.onShareHistoryClick();
        });
        addEntry(R.string.widgets_share_report, () -> {
            if (listener != null) listener.onShareReportClick();
        });
        setVisibility(GONE);
    }

    private void addEntry(int textRes, Runnable action) {
        TextView entry = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        entry.setPadding(padding, padding, padding, padding);
        entry.setGravity(Gravity.CENTER_VERTICAL);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        entry.setTextColor(ContextCompat.getColor(getContext(), R.color.widgets_text_primary));
        entry.setText(textRes);
        entry.setOnClickListener(v -> {
            hide();
            action.run();
        });
        addView(entry, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void showMenu() {
        show();
    }

    public void hideMenu() {
        hide();
    }

    public boolean isMenuShowing() {
        return isShowing();
    }

    /**
     * Each action has two names; a listener overrides one of each pair and the other passes the
     * call on to it.
     */
    public interface OnViewClickListener {
        default void onShareMonthlyClick() {
            onMonthShareClick();
        }

        default void onMonthShareClick() {
            onShareMonthlyClick();
        }

        default void onShareHistoryClick() {
            onHistoryShareClick();
        }

        default void onHistoryShareClick() {
            onShareHistoryClick();
        }

        default void onShareReportClick() {
            onReportShareClick();
        }

        default void onReportShareClick() {
            onShareReportClick();
        }
    }
}
