/*
 * Connects SoofacyeSearchBleActivity's annotated fields to views found under a given root view and
 * forwards taps on the back icon to onViewClicked. unbind later clears the fields and the
 * listener.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class SoofacyeSearchBleActivity_ViewBinding implements Unbinder {
    public SoofacyeSearchBleActivity target;

    public View leftView;

    @UiThread
    public SoofacyeSearchBleActivity_ViewBinding(final SoofacyeSearchBleActivity target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted description if the layout lacks this id, so a
        // missing view surfaces here instead of as a null field later.
        View leftView = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(leftView, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // Kept in a field so unbind can remove its click listener.
        this.leftView = leftView;

        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled.
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // These three ids come from com.dornenex.healthu resources, while iv_Left and tv_title
        // come from the imported com.dornenex.gplus R.
        target.tvTimeLeft = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvTimeLeft, "field 'tvTimeLeft'", TextView.class);
        target.ivStepOnScale = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ivStepOnScale, "field 'ivStepOnScale'", ImageView.class);
        target.gifvPoints = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.gifvPoints, "field 'gifvPoints'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoofacyeSearchBleActivity target = this.target;
        // target doubles as the bound flag: a second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.iv_Left = null;
            target.tvTitle = null;
            target.tvTimeLeft = null;
            target.ivStepOnScale = null;
            target.gifvPoints = null;
            this.leftView.setOnClickListener(null);
            this.leftView = null;
        }
    }
}
