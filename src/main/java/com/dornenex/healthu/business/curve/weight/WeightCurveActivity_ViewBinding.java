/*
 * Binds a WeightCurveActivity to its layout through ButterKnife's helpers. The constructor looks
 * up each required view under the given root and stores it, cast to its type, into the activity's
 * fields. It routes clicks on the tv_day, tv_week, tv_month, tv_year, tv_weight and iv_quanping
 * views to the activity's single onViewClicked handler. The clickable views are also kept in this
 * binding's own fields, because unbind later needs them to detach the listeners. unbind may run
 * only once after construction; it clears the activity's view fields and these references.
 */
package com.dornenex.healthu.business.curve.weight;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dornenex.healthu.R;

public class WeightCurveActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; that null is what makes a second unbind call throw instead of running
     * twice.
     */
    public WeightCurveActivity target;

    /**
     * These View fields exist only so unbind can remove click listeners; the activity's own fields
     * hold the same objects typed as TextView.
     */
    public View tvWeightView;
    public View tvDayView;
    public View tvMonthView;
    public View tvYearView;
    public View tvWeekView;
    /**
     * No activity field receives iv_quanping, so this reference is the only handle unbind has on
     * its listener.
     */
    public View ivQuanpingView;

    /**
     * Must run on the UI thread. Each required lookup under source throws if the id is absent or
     * the view has the wrong type, and the description string names the field or method in that
     * error.
     */
    @UiThread
    public WeightCurveActivity_ViewBinding(final WeightCurveActivity target, View source) {
        this.target = target;

        // The single view variable is reused for each clickable lookup, so each block copies it
        // into its own XView field before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        tvDayView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap triggers onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view funnels into this one method, so the activity must tell
                // sources apart by v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_week, "field 'tvWeek' and method 'onViewClicked'");
        target.tvWeek = Utils.castView(view, R.id.tv_week, "field 'tvWeek'", TextView.class);
        tvWeekView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_month, "field 'tvMonth' and method 'onViewClicked'");
        target.tvMonth = Utils.castView(view, R.id.tv_month, "field 'tvMonth'", TextView.class);
        tvMonthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
        target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
        tvYearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
        target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        tvWeightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The views below are bound for field access only, with no click handling, using the
        // combined find-and-cast helper.
        target.rgCurve = Utils.findRequiredViewAsType(source, R.id.rg_cuver, "field 'rgCurve'", RadioGroup.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.lc_lineChart, "field 'mChart'", LineChart.class);
        target.ll_MenuNormal = Utils.findRequiredViewAsType(source, R.id.ll_MenuNormal, "field 'll_MenuNormal'", LinearLayout.class);
        target.rb_heart = Utils.findRequiredViewAsType(source, R.id.rb_heart, "field 'rb_heart'", RadioButton.class);
        target.rb_bmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'rb_bmi'", RadioButton.class);
        target.rb_fat = Utils.findRequiredViewAsType(source, R.id.rb_fat, "field 'rb_fat'", RadioButton.class);
        target.rb_moisturerate = Utils.findRequiredViewAsType(source, R.id.rb_moisturerate, "field 'rb_moisturerate'", RadioButton.class);
        target.rb_muscle = Utils.findRequiredViewAsType(source, R.id.rb_muscle, "field 'rb_muscle'", RadioButton.class);
        target.rb_visceral = Utils.findRequiredViewAsType(source, R.id.rb_visceral, "field 'rb_visceral'", RadioButton.class);
        target.rb_bone = Utils.findRequiredViewAsType(source, R.id.rb_bone, "field 'rb_bone'", RadioButton.class);
        target.rb_bmr = Utils.findRequiredViewAsType(source, R.id.rb_bmr, "field 'rb_bmr'", RadioButton.class);
        // The description names only the method because this view is clickable but not stored in
        // any activity field.
        view = Utils.findRequiredView(source, R.id.iv_quanping, "method 'onViewClicked'");
        ivQuanpingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local before nulling the field lets the rest of unbind use the activity
        // while any later call sees null and fails fast.
        WeightCurveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these activity fields throws NullPointerException rather than
        // touching views from a discarded layout.
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.tvWeight = null;
        target.rgCurve = null;
        target.mChart = null;
        target.ll_MenuNormal = null;
        target.rb_heart = null;
        target.rb_bmi = null;
        target.rb_fat = null;
        target.rb_moisturerate = null;
        target.rb_muscle = null;
        target.rb_visceral = null;
        target.rb_bone = null;
        target.rb_bmr = null;

        // Each anonymous listener captures the activity, so clearing them stops the views from
        // keeping it reachable and stops late clicks from reaching it.
        tvDayView.setOnClickListener(null);
        tvDayView = null;
        tvWeekView.setOnClickListener(null);
        tvWeekView = null;
        tvMonthView.setOnClickListener(null);
        tvMonthView = null;
        tvYearView.setOnClickListener(null);
        tvYearView = null;
        tvWeightView.setOnClickListener(null);
        tvWeightView = null;
        ivQuanpingView.setOnClickListener(null);
        ivQuanpingView = null;
    }
}
