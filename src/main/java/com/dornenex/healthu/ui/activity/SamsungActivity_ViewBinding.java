/*
 * Binds SamsungActivity's four view fields from a root view. It gives llSamsung and ivSelect
 * debounced click listeners that both call onViewClicked. iv_Left and tvTitle get a field only,
 * with no listener. unbind clears the fields, detaches both listeners and throws if it is called
 * again.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class SamsungActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value makes a repeat call throw instead of clearing the fields
     * twice.
     */
    public SamsungActivity target;
    /**
     * Kept apart from the activity's fields so unbind can still detach the listeners after the
     * activity's references are gone.
     */
    public View viewLlSamsung;
    public View viewIvSelect;

    @UiThread
    public SamsungActivity_ViewBinding(final SamsungActivity samsungActivity, View view) {
        this.target = samsungActivity;
        // iv_Left gets no listener here, because the activity attaches its own in initEvent.
        samsungActivity.iv_Left = Utils.findRequiredViewAsType(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // A single lookup serves the field and the click method, so the description names both for
        // the failure message.
        View findRequiredView = Utils.findRequiredView(view, com.dornenex.healthu.R.id.ll_samsung, "field 'llSamsung' and method 'onViewClicked'");
        samsungActivity.llSamsung = Utils.castView(findRequiredView, com.dornenex.healthu.R.id.ll_samsung, "field 'llSamsung'", LinearLayout.class);
        this.viewLlSamsung = findRequiredView;
        // Debouncing drops a rapid second tap, so a quick double tap calls onViewClicked once and
        // does not toggle twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                samsungActivity.onViewClicked(view2);
            }
        });
        samsungActivity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View findRequiredView2 = Utils.findRequiredView(view, com.dornenex.healthu.R.id.iv_select, "field 'ivSelect' and method 'onViewClicked'");
        samsungActivity.ivSelect = Utils.castView(findRequiredView2, com.dornenex.healthu.R.id.iv_select, "field 'ivSelect'", ImageView.class);
        this.viewIvSelect = findRequiredView2;
        // ivSelect routes to the same onViewClicked as llSamsung, so tapping either view runs the
        // same toggle.
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                samsungActivity.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copy target to a local before nulling it, so the fields can still be cleared through
        // that local.
        SamsungActivity samsungActivity = this.target;
        if (samsungActivity != null) {
            this.target = null;
            samsungActivity.iv_Left = null;
            samsungActivity.llSamsung = null;
            samsungActivity.tvTitle = null;
            samsungActivity.ivSelect = null;
            // Removing the listeners drops the anonymous objects that hold the activity, so these
            // views stop referencing it.
            this.viewLlSamsung.setOnClickListener(null);
            this.viewLlSamsung = null;
            this.viewIvSelect.setOnClickListener(null);
            this.viewIvSelect = null;
            return;
        }
        // Reached only when target is already null, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
