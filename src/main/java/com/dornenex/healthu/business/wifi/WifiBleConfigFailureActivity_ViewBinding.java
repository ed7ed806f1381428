/*
 * Connects the failure screen's views to its fields and click handler. The constructor finds the
 * title, message, retry and service views in the source view and assigns them to the activity. It
 * also attaches debouncing click listeners to retry, service, back arrow and cancel, and each
 * listener forwards to onViewClicked. It keeps its own references to the four clickable views so
 * that unbind can remove their listeners. unbind works once per binding; a second call throws
 * because target is already cleared.
 */
package com.dornenex.healthu.business.wifi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class WifiBleConfigFailureActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind runs; a null value marks the binding as already cleared.
     */
    public WifiBleConfigFailureActivity target;
    public View retryView;
    public View serviceView;
    public View leftView;
    public View cancelView;

    @UiThread
    public WifiBleConfigFailureActivity_ViewBinding(final WifiBleConfigFailureActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.config_wifi_fail_id_msg = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.config_wifi_fail_id_msg, "field 'config_wifi_fail_id_msg'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
        target.tvRetry = Utils.castView(view, com.dornenex.healthu.R.id.tv_retry, "field 'tvRetry'", TextView.class);
        retryView = view;
        // The debouncing listener drops rapid repeat taps, so one quick double tap cannot run
        // retry twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.ll_service, "field 'llService' and method 'onViewClicked'");
        target.llService = Utils.castView(view, com.dornenex.healthu.R.id.ll_service, "field 'llService'", LinearLayout.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The back arrow and cancel have no activity field. Only their listeners are set, and the
        // views are kept here so unbind can clear them.
        view = Utils.findRequiredView(source, R.id.iv_Left, "method 'onViewClicked'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiBleConfigFailureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeated call hits the guard above
        // instead of a null view.
        this.target = null;

        target.tvTitle = null;
        target.config_wifi_fail_id_msg = null;
        target.tvRetry = null;
        target.llService = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        retryView.setOnClickListener(null);
        retryView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
