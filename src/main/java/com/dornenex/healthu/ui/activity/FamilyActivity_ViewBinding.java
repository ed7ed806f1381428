/*
 * Looks up each of FamilyActivity's views in the source view, casts it to the field's type and
 * stores it on the activity. The back icon and the edit text also receive debounced click
 * listeners. unbind reverses this: it nulls every bound field, detaches the two listeners and
 * clears target, so a second unbind throws. ivLeftView and tvTabEtView are kept only so that
 * unbind can remove those listeners.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

/**
 * Butter Knife binding for FamilyActivity. Both click targets are wired to onViewClicked. The grid
 * ID comes from com.dornenex.healthu.R and the rest from com.dornenex.gplus.R. Each view must exist in the
 * inflated layout, or the lookup throws.
 */
public class FamilyActivity_ViewBinding implements Unbinder {
    public FamilyActivity target;

    public View ivLeftView;
    public View tvTabEtView;

    @UiThread
    public FamilyActivity_ViewBinding(FamilyActivity target, View source) {
        this.target = target;

        View view;
        // The description string appears in the exception message if the view is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        ivLeftView = view;
        // DebouncingOnClickListener ignores clicks that follow one another too quickly, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tvTabEt' and method 'onViewClicked'");
        target.tvTabEt = Utils.castView(view, R.id.tv_tab_et, "field 'tvTabEt'", TextView.class);
        tvTabEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);
        // Cast to RecyclerView. A different widget type under this ID fails here, at bind time.
        target.familyRcv = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.family_rcv, "field 'familyRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamilyActivity target = this.target;
        // A second call finds target already null and throws, so unbind may run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.tvTabEt = null;
        target.layoutTitle = null;
        target.familyRcv = null;

        // The fields are nulled first. The saved views are still reachable through ivLeftView and
        // tvTabEtView for detaching their listeners.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        tvTabEtView.setOnClickListener(null);
        tvTabEtView = null;
    }
}
