/*
 * Attaches a WeightCurveFragment to the view tree passed as source. Required views are resolved by
 * id and cast into the fragment's fields. Taps on the weight label, the four period labels and
 * iv_screen_transfer all reach the fragment's onViewClicked, each through a debouncing listener.
 * The binding keeps its own references to those six clickable views. unbind later uses them to
 * remove the listeners, after it has nulled the fragment's view fields. A second unbind call
 * throws, so the owner must call it exactly once, typically when the fragment's view is torn down.
 */
package com.dornenex.healthu.business.curve.weight;

import android.view.View;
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

public class WeightCurveFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public WeightCurveFragment target;

    /**
     * These clickable views are held here because unbind must reach them after the fragment's own
     * fields are nulled; tvWeightView is bound first in this class.
     */
    public View tvWeightView;
    public View tvDayView;
    public View tvWeekView;
    public View tvMonthView;
    public View tvYearView;
    /**
     * iv_screen_transfer has no fragment field, so only this reference lets unbind detach its
     * listener.
     */
    public View ivScreenTransferView;

    /**
     * Runs on the UI thread. Any missing required id or wrong view type aborts construction with
     * an exception whose message includes the description string, leaving the fragment partly
     * bound.
     */
    @UiThread
    public WeightCurveFragment_ViewBinding(WeightCurveFragment target, View source) {
        this.target = target;

        View view;
        // Each clickable block does three things in order: find the view, cast it into the
        // fragment field, keep the raw View here, then attach the click forwarder.
        view = Utils.findRequiredView(source, R.id.tv_weight, "field 'tvWeight' and method 'onViewClicked'");
        target.tvWeight = Utils.castView(view, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        tvWeightView = view;
        // The forwarder captures target, so it stays bound to this fragment until unbind removes
        // it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // One handler serves all six clickable views; the fragment distinguishes them by
                // the clicked view's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_day, "field 'tvDay' and method 'onViewClicked'");
        target.tvDay = Utils.castView(view, R.id.tv_day, "field 'tvDay'", TextView.class);
        tvDayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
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
        // From here on, views get field binding only; their ids differ from the activity layout's
        // (rg_curve, char_view) because they come from a separate layout.
        target.rgCurve = Utils.findRequiredViewAsType(source, R.id.rg_curve, "field 'rgCurve'", RadioGroup.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.char_view, "field 'mChart'", LineChart.class);
        target.rb_heart = Utils.findRequiredViewAsType(source, R.id.rb_heart, "field 'rb_heart'", RadioButton.class);
        target.rb_bmi = Utils.findRequiredViewAsType(source, R.id.rb_bmi, "field 'rb_bmi'", RadioButton.class);
        target.rb_fat = Utils.findRequiredViewAsType(source, R.id.rb_fat, "field 'rb_fat'", RadioButton.class);
        target.rb_moisturerate = Utils.findRequiredViewAsType(source, R.id.rb_moisturerate, "field 'rb_moisturerate'", RadioButton.class);
        target.rb_muscle = Utils.findRequiredViewAsType(source, R.id.rb_muscle, "field 'rb_muscle'", RadioButton.class);
        target.rb_visceral = Utils.findRequiredViewAsType(source, R.id.rb_visceral, "field 'rb_visceral'", RadioButton.class);
        target.rb_bone = Utils.findRequiredViewAsType(source, R.id.rb_bone, "field 'rb_bone'", RadioButton.class);
        target.rb_bmr = Utils.findRequiredViewAsType(source, R.id.rb_bmr, "field 'rb_bmr'", RadioButton.class);
        // The date text view is bound here in the fragment, and no matching binding appears in the
        // activity.
        target.curve_id_weight_date = Utils.findRequiredViewAsType(source, R.id.curve_id_weight_date, "field 'curve_id_weight_date'", TextView.class);
        // The description names only the method because no fragment field is assigned for this
        // view.
        view = Utils.findRequiredView(source, R.id.iv_screen_transfer, "method 'onViewClicked'");
        ivScreenTransferView = view;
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
        // Taking a local copy first lets the fields below be cleared while the binding is already
        // marked as released.
        WeightCurveFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling releases the fragment's hold on the old view tree; code touching these fields
        // afterwards gets NullPointerException.
        target.tvWeight = null;
        target.tvDay = null;
        target.tvWeek = null;
        target.tvMonth = null;
        target.tvYear = null;
        target.rgCurve = null;
        target.mChart = null;
        target.rb_heart = null;
        target.rb_bmi = null;
        target.rb_fat = null;
        target.rb_moisturerate = null;
        target.rb_muscle = null;
        target.rb_visceral = null;
        target.rb_bone = null;
        target.rb_bmr = null;
        target.curve_id_weight_date = null;

        // Removing listeners breaks the view-to-fragment reference each captured listener holds,
        // and stops late taps from calling onViewClicked.
        tvWeightView.setOnClickListener(null);
        tvWeightView = null;
        tvDayView.setOnClickListener(null);
        tvDayView = null;
        tvWeekView.setOnClickListener(null);
        tvWeekView = null;
        tvMonthView.setOnClickListener(null);
        tvMonthView = null;
        tvYearView.setOnClickListener(null);
        tvYearView = null;
        ivScreenTransferView.setOnClickListener(null);
        ivScreenTransferView = null;
    }
}
