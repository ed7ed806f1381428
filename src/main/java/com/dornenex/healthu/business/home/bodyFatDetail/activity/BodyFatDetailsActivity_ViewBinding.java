/*
 * Connects the body-detail screen's fields to views found in the layout and routes taps on the
 * back arrow to onViewClicked through a debouncing listener. unbind reverses both steps and may
 * run only once. Lookups throw if a required view is missing or has the wrong type.
 */
package com.dornenex.healthu.business.home.bodyFatDetail.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dornenex.gplus.R;

public class BodyFatDetailsActivity_ViewBinding implements Unbinder {
    public BodyFatDetailsActivity activity;

    /**
     * Kept so that unbind can remove the click listener from the arrow after the activity's own
     * field has been cleared.
     */
    public View leftView;

    @UiThread
    public BodyFatDetailsActivity_ViewBinding(BodyFatDetailsActivity targetActivity, View source) {
        this.activity = targetActivity;

        // Looked up once and used both as the field value and as the click target, which is why
        // the error text names both.
        View view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        targetActivity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        leftView = view;
        // DebouncingOnClickListener ignores taps that arrive before the next frame after a handled
        // one, so a quick double tap does not close the screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                targetActivity.onViewClicked();
            }
        });

        targetActivity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        targetActivity.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        targetActivity.tl_body_fat_tabs = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tl_body_fat_tabs, "field 'tl_body_fat_tabs'", TabLayout.class);
        targetActivity.viewPager = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyFatDetailsActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.tl_body_fat_tabs = null;
        target.viewPager = null;

        // Removing the listener stops a late tap from calling into the released activity.
        leftView.setOnClickListener(null);
        leftView = null;
    }
}
