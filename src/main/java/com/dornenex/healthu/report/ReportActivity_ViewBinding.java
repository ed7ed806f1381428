/*
 * Binds ReportActivity's views. The constructor finds the required views in the source view,
 * assigns the target's three view fields and attaches debouncing click listeners that forward to
 * the target's handlers. It also keeps each clicked view so unbind can detach its listener. unbind
 * clears the target's fields and listeners and may run only once.
 */
package com.dornenex.healthu.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class ReportActivity_ViewBinding implements Unbinder {
    public ReportActivity target;
    public View rightView;
    public View reportTextView;
    public View reportMailView;

    @UiThread
    public ReportActivity_ViewBinding(final ReportActivity target, View source) {
        this.target = target;

        View view;
        target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // iv_title_share is both the mRight field and the onRightClick trigger, so it is found
        // once as a plain View and then cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'mRight' and method 'onRightClick'");
        target.mRight = Utils.castView(view, R.id.iv_title_share, "field 'mRight'", ImageView.class);
        rightView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRightClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.report_id_text, "method 'onReportTextClick'");
        reportTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReportTextClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.report_id_mail, "method 'onReportMailClick'");
        reportMailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onReportMailClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportActivity target = this.target;
        // A second unbind fails here instead of touching fields that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLeft = null;
        target.mTitle = null;
        target.mRight = null;

        // Listeners are removed so the views no longer hold references back to the activity.
        rightView.setOnClickListener(null);
        rightView = null;
        reportTextView.setOnClickListener(null);
        reportTextView = null;
        reportMailView.setOnClickListener(null);
        reportMailView = null;
    }
}
