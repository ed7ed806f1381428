/*
 * Binds MainActivity's views to its fields and sends clicks on five of them to the activity's
 * onViewClicked handler. The constructor fills the activity's fields from the source view tree and
 * stores each clickable view in this class. unbind later clears both the fields and the stored
 * views and removes the click listeners; it may be called only once, since it nulls target first
 * and a second call finds it null and throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class MainActivity_ViewBinding implements Unbinder {
    public MainActivity target;

    /**
     * Clickable views kept only so unbind can detach their listeners. The two menu rows have no
     * counterpart field on the activity.
     */
    public View viewTvScaleElectricHint;
    public View viewIvScale;
    public View viewViewHalf;
    public View viewLlMenuSoofacye;
    public View viewLlMenuNormal;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // Required lookups throw IllegalStateException when an id is missing or the view has the
        // wrong class. A mismatched layout therefore fails while the screen binds.
        this.target = target;

        View view;
        // The electric hint text is both a bound field and a click target, so it is looked up
        // once, cast, stored and given a debounced listener.
        view = Utils.findRequiredView(source, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint' and method 'onViewClicked'");
        target.tvScaleElectricHint = Utils.castView(view, R.id.tv_scale_electric_hint, "field 'tvScaleElectricHint'", TextView.class);
        viewTvScaleElectricHint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The container, the three radio buttons and their RadioGroup take no clicks here, so each
        // is bound with one typed lookup.
        target.homeContainer = Utils.findRequiredViewAsType(source, R.id.home_container, "field 'homeContainer'", FrameLayout.class);
        target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
        target.rbCurve = Utils.findRequiredViewAsType(source, R.id.rb_curve, "field 'rbCurve'", RadioButton.class);
        target.rbPersonal = Utils.findRequiredViewAsType(source, R.id.rb_personal, "field 'rbPersonal'", RadioButton.class);
        target.rgBt = Utils.findRequiredViewAsType(source, R.id.rg_bt, "field 'rgBt'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.iv_scale, "field 'ivScale' and method 'onViewClicked'");
        target.ivScale = Utils.castView(view, R.id.iv_scale, "field 'ivScale'", ImageView.class);
        viewIvScale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.proBar = Utils.findRequiredViewAsType(source, R.id.proBar, "field 'proBar'", ProgressBar.class);
        target.ll_parent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'll_parent'", LinearLayout.class);
        // view and mBg are assigned through findRequiredView alone, with no castView, because
        // their activity fields are plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.view_half, "field 'view_half' and method 'onViewClicked'");
        // view_half is likewise stored uncast, and the same object is kept in viewViewHalf for
        // listener removal.
        target.view_half = view;
        viewViewHalf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_soofacye_normal_data_type = Utils.findRequiredViewAsType(source, R.id.tv_soofacye_normal_data_type, "field 'tv_soofacye_normal_data_type'", TextView.class);
        target.tv_soofacye_measure_success_title = Utils.findRequiredViewAsType(source, R.id.tv_soofacye_measure_success_title, "field 'tv_soofacye_measure_success_title'", TextView.class);
        target.mBg = Utils.findRequiredView(source, R.id.mBg, "field 'mBg'");
        // Both menu rows are bound for clicks only, so the found view is kept solely in this
        // class.
        view = Utils.findRequiredView(source, R.id.ll_MenuSoofacye, "method 'onViewClicked'");
        viewLlMenuSoofacye = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_MenuNormal, "method 'onViewClicked'");
        viewLlMenuNormal = view;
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
        MainActivity target = this.target;
        // A second unbind call throws, because the first one nulled target before clearing
        // anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All fourteen activity fields set by the constructor are nulled, including the uncast
        // plain View ones.
        target.tvScaleElectricHint = null;
        target.homeContainer = null;
        target.rbHome = null;
        target.rbCurve = null;
        target.rbPersonal = null;
        target.rgBt = null;
        target.ivScale = null;
        target.proBar = null;
        target.ll_parent = null;
        target.view = null;
        target.view_half = null;
        target.tv_soofacye_normal_data_type = null;
        target.tv_soofacye_measure_success_title = null;
        target.mBg = null;

        // The listeners hold the captured activity, so each is removed before its stored view is
        // dropped. All five fields are non-null after construction.
        viewTvScaleElectricHint.setOnClickListener(null);
        viewTvScaleElectricHint = null;
        viewIvScale.setOnClickListener(null);
        viewIvScale = null;
        viewViewHalf.setOnClickListener(null);
        viewViewHalf = null;
        viewLlMenuSoofacye.setOnClickListener(null);
        viewLlMenuSoofacye = null;
        viewLlMenuNormal.setOnClickListener(null);
        viewLlMenuNormal = null;
    }
}
