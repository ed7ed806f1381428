/*
 * Connects CurveFragment's annotated fields to the views of its inflated layout and sends the
 * share icon's clicks to onClickView. The constructor runs when BaseFragment calls
 * ButterKnife.bind on the fragment's root view. unbind, called from BaseFragment.onDestroyView,
 * nulls every field and removes the click listener, so neither side keeps the other's views alive.
 * Each runs once per view, in that order.
 */
package com.dornenex.healthu.business.curve;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.healthu.view.viewpager.NoScrollViewPager;

/**
 * Binds CurveFragment's views; the title's share icon forwards clicks to onClickView.
 */
public class CurveFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target means the binding was already released.
     */
    public CurveFragment target;

    /**
     * Kept only so unbind can detach the listener set on it.
     */
    public View viewIvTitleShare;

    @UiThread
    public CurveFragment_ViewBinding(final CurveFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description when the id is missing or the
        // view has another type, so a layout mismatch fails at bind time.
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.curve_id_radiou_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.curve_id_viewpager, "field 'mViewPager'", NoScrollViewPager.class);
        target.mWeightChangeTV = Utils.findRequiredViewAsType(source, R.id.mWeightChangeTV, "field 'mWeightChangeTV'", TextView.class);
        target.mWeightChangeLineV = Utils.findRequiredView(source, R.id.mWeightChangeLineV, "field 'mWeightChangeLineV'");
        target.mCurveBoundaryTV = Utils.findRequiredViewAsType(source, R.id.mCurveBoundaryTV, "field 'mCurveBoundaryTV'", TextView.class);
        target.mCurveBoundaryV = Utils.findRequiredView(source, R.id.mCurveBoundaryV, "field 'mCurveBoundaryV'");
        target.mCurveDrinkTV = Utils.findRequiredViewAsType(source, R.id.mCurveDrinkTV, "field 'mCurveDrinkTV'", TextView.class);
        target.mCurveDrinkV = Utils.findRequiredView(source, R.id.mCurveDrinkV, "field 'mCurveDrinkV'");
        view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'ivTitleShare' and method 'onClickView'");
        target.ivTitleShare = Utils.castView(view, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        viewIvTitleShare = view;
        // ButterKnife's debouncing listener drops a click that follows another too closely, so a
        // quick double tap reaches onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.mLinearLayout, "field 'mLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CurveFragment target = this.target;
        // BaseFragment nulls its unbinder after unbinding, so it does not reach this throw through
        // a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadioGroup = null;
        target.mViewPager = null;
        target.mWeightChangeTV = null;
        target.mWeightChangeLineV = null;
        target.mCurveBoundaryTV = null;
        target.mCurveBoundaryV = null;
        target.mCurveDrinkTV = null;
        target.mCurveDrinkV = null;
        target.ivTitleShare = null;
        target.tvTitle = null;
        target.mLinearLayout = null;

        // Removes the listener, whose inner class holds the fragment.
        viewIvTitleShare.setOnClickListener(null);
        viewIvTitleShare = null;
    }
}
