/*
 * Connects HistoryActivity's view fields to views in an inflated layout, Butter Knife style, and
 * routes taps on three of them to target.onViewClicked. The constructor looks up each required
 * view, casts it and assigns the field. The three clickable views are also kept here so unbind can
 * detach their listeners. unbind clears every field and may run only once.
 */
package com.dornenex.healthu.ui.activity.history;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;
import com.dornenex.healthu.business.curve.weight.view.WeightHistoryTitleMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    public HistoryActivity target;

    public View viewIvLeft;

    public View viewIvTitleShare;

    public View viewIvTitleShareLeft;

    @UiThread
    public HistoryActivity_ViewBinding(final HistoryActivity target, View source) {
        this.target = target;

        View view;
        // Ids here come from two R classes, com.dornenex.gplus.R and com.dornenex.healthu.R; both
        // must match views in the same layout.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // The debouncing listener drops a repeat tap that arrives before the first one is handled;
        // all three taps share onViewClicked, which gets the view to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.list, "field 'expandableListView'", ExpandableListView.class);
        target.refreshHistoricData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.refreshHistoricData, "field 'refreshHistoricData'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'iv_title_share' and method 'onViewClicked'");
        target.iv_title_share = Utils.castView(view, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
        viewIvTitleShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_title_share_left, "field 'iv_title_share_left' and method 'onViewClicked'");
        target.iv_title_share_left = Utils.castView(view, com.dornenex.healthu.R.id.iv_title_share_left, "field 'iv_title_share_left'", ImageView.class);
        viewIvTitleShareLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleMenu = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.weight_history_id_title_menu, "field 'mTitleMenu'", WeightHistoryTitleMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.tvNoData = null;
        target.expandableListView = null;
        target.refreshHistoricData = null;
        target.iv_title_share = null;
        target.iv_title_share_left = null;
        target.mTitleMenu = null;

        // Detaching the listeners drops the references they hold to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvTitleShare.setOnClickListener(null);
        viewIvTitleShare = null;
        viewIvTitleShareLeft.setOnClickListener(null);
        viewIvTitleShareLeft = null;
    }
}
