/*
 * Binds the weight dialog's views and routes two image clicks to the activity's OnClick.
 * rulerWeight, iv_scale and tbRemindTone go into activity fields. iv_question gets only a click
 * listener. Both clicked views are kept in this object so unbind can remove their listeners.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.ui.widget.RulerViewWeight;

public class WeightEditDialogActivity_ViewBinding implements Unbinder {
    public WeightEditDialogActivity target;

    /**
     * Kept so unbind can detach this view's click listener.
     */
    public View viewIvScale;
    public View viewIvQuestion;

    @UiThread
    public WeightEditDialogActivity_ViewBinding(final WeightEditDialogActivity target, View source) {
        this.target = target;

        View view;
        target.rulerWeight = Utils.findRequiredViewAsType(source, R.id.ruler_weight, "field 'rulerWeight'", RulerViewWeight.class);
        // The view is found once, cast into the field, saved for unbind and given the listener, so
        // all three refer to the same view.
        view = Utils.findRequiredView(source, R.id.iv_scale, "field 'iv_scale' and method 'OnClick'");
        target.iv_scale = Utils.castView(view, R.id.iv_scale, "field 'iv_scale'", ImageView.class);
        viewIvScale = view;
        // Butter Knife's debouncing listener ignores a click that follows another too closely, so
        // one tap cannot start two actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both views call the same OnClick, which receives the clicked view and so can
                // tell the two apart.
                target.OnClick(v);
            }
        });
        target.tbRemindTone = Utils.findRequiredViewAsType(source, R.id.tbRemindTone, "field 'tbRemindTone'", ToggleButton.class);
        // iv_question has no activity field; it is bound only for its click.
        view = Utils.findRequiredView(source, R.id.iv_question, "method 'OnClick'");
        viewIvQuestion = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WeightEditDialogActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rulerWeight = null;
        target.iv_scale = null;
        target.tbRemindTone = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        viewIvScale.setOnClickListener(null);
        viewIvScale = null;
        viewIvQuestion.setOnClickListener(null);
        viewIvQuestion = null;
    }
}
