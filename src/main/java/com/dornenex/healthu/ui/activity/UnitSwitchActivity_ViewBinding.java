/*
 * Wires UnitSwitchActivity's views in the ButterKnife style: the constructor looks up each
 * required view in source, assigns the activity's fields and attaches click listeners, and unbind
 * reverses all of it. Each of the six click listeners is a DebouncingOnClickListener that forwards
 * the clicked view to onViewClick, so the activity's switch decides what happens. The listener
 * views are kept in fields only so that unbind can detach them.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class UnitSwitchActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    public UnitSwitchActivity target;

    public View viewIvLeft;
    public View viewKg;
    public View viewLb;
    public View viewSt;
    public View viewCm;
    public View viewInch;

    @UiThread
    public UnitSwitchActivity_ViewBinding(final UnitSwitchActivity target, View source) {
        this.target = target;

        View view;
        // The description string is what the lookup reports if the view is missing from the
        // layout, so a layout lacking any of these ids fails at bind time.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClick'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The title is looked up and cast in one step and gets no listener.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_kg, "method 'onViewClick'");
        viewKg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_lb, "method 'onViewClick'");
        viewLb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_st, "method 'onViewClick'");
        viewSt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_cm, "method 'onViewClick'");
        viewCm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.unit_switch_id_inch, "method 'onViewClick'");
        viewInch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // List order fixes the indexes the activity relies on: kg 0, lb 1, jin 2, st 3; the jin
        // row is in this list, but no listener is attached to it above.
        target.mUnitText = Utils.listFilteringNull(Utils.findRequiredViewAsType(source,
                com.dornenex.healthu.R.id.unit_switch_id_kg, "field 'mUnitText'", TextView.class),
                Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_lb, "field 'mUnitText'", TextView.class),
                Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_jin, "field 'mUnitText'", TextView.class),
                Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_st, "field 'mUnitText'", TextView.class));
        // cm is index 0 and inch is index 1, matching the inverse mapping the activity stores for
        // height.
        target.mUnitTextHeight = Utils.listFilteringNull(Utils.findRequiredViewAsType(source,
                com.dornenex.healthu.R.id.unit_switch_id_cm, "field 'mUnitTextHeight'", TextView.class),
                Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.unit_switch_id_inch, "field 'mUnitTextHeight'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        UnitSwitchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled before the listeners are detached; after this the binding
        // holds no reference to the activity or its views.
        target.iv_Left = null;
        target.tvTitle = null;
        target.mUnitText = null;
        target.mUnitTextHeight = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewKg.setOnClickListener(null);
        viewKg = null;
        viewLb.setOnClickListener(null);
        viewLb = null;
        viewSt.setOnClickListener(null);
        viewSt = null;
        viewCm.setOnClickListener(null);
        viewCm = null;
        viewInch.setOnClickListener(null);
        viewInch = null;
    }
}
