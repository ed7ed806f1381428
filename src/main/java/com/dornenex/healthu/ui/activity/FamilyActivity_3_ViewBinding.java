/*
 * Looks up both views in the source view and stores them in the activity's fields. unbind reverses
 * this once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Butter Knife binding for FamilyActivity_3: the grid and the layout around it, which the
 * activity gives its own click listener.
 */
public class FamilyActivity_3_ViewBinding implements Unbinder {
    public FamilyActivity_3 target;

    @UiThread
    public FamilyActivity_3_ViewBinding(FamilyActivity_3 target, View source) {
        this.target = target;
        // Required lookups throw when the id is absent or the view is not of the given type, so a
        // layout mismatch fails at bind time.
        target.familyRcv2 = Utils.findRequiredViewAsType(source, R.id.family_rcv_2, "field 'familyRcv2'", RecyclerView.class);
        target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyActivity_3 target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.familyRcv2 = null;
        target.llParent = null;
    }
}
