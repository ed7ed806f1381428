/*
 * Connects PkListDataActivity's view fields, including the compare panel, list, refresh layout and
 * title menu, to views in an inflated layout in Butter Knife style. Four views (iv_Left,
 * iv_title_share, iv_title_share_left and up_down_icon) also get debouncing click listeners that
 * forward to target.onViewClicked. They are kept in fields here so unbind can detach them. The
 * constructor has to run before the activity touches any of these fields, and unbind leaves them
 * all null.
 */
package com.dornenex.healthu.ui.activity.history;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;
import com.dornenex.healthu.business.curve.weight.view.WeightHistoryTitleMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PkListDataActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second call finds it null and throws.
     */
    public PkListDataActivity target;

    /**
     * These four fields keep the clicked views so unbind can clear their listeners after the
     * target's own fields are nulled.
     */
    public View viewIvLeft;

    public View viewIvTitleShare;

    public View viewIvTitleShareLeft;

    public View viewUpDownIcon;

    @UiThread
    public PkListDataActivity_ViewBinding(final PkListDataActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // A repeat tap arriving before the first is handled is dropped; onViewClicked gets the
        // tapped view and so can tell the four sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // These ids use com.dornenex.healthu.R while iv_Left, tv_title and iv_title_share use
        // com.dornenex.gplus.R. Both must resolve to views in the inflated layout.
        target.lyCompareData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.lyCompareData, "field 'lyCompareData'", LinearLayout.class);
        // Each lookup also checks the view's class, so in the layout listView must be a
        // RecyclerView and tvNotData a LinearLayout, or binding throws.
        target.mHScollView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.weight_history_compare_item_scroll, "field 'mHScollView'", HorizontalScrollView.class);
        target.tvStartCompare = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvStartCompare, "field 'tvStartCompare'", TextView.class);
        target.mSelectNum = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.weight_history_compare_item_id_select_num, "field 'mSelectNum'", TextView.class);
        target.lyBottom = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.lyBottom, "field 'lyBottom'", RelativeLayout.class);
        target.refreshHistoricData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.refreshHistoricData, "field 'refreshHistoricData'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.listView, "field 'listView'", RecyclerView.class);
        target.tvNotData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvNotData, "field 'tvNotData'", LinearLayout.class);
        target.title_date = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.history_id_title_date, "field 'title_date'", TextView.class);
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
        // Bound last; like the other three clickable views, it keeps a reference here for unbind.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.history_id_up_down_icon, "field 'up_down_icon' and method 'onViewClicked'");
        target.up_down_icon = Utils.castView(view, com.dornenex.healthu.R.id.history_id_up_down_icon, "field 'up_down_icon'", ImageView.class);
        viewUpDownIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PkListDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer holds its views.
        target.iv_Left = null;
        target.tvTitle = null;
        target.lyCompareData = null;
        target.mHScollView = null;
        target.tvStartCompare = null;
        target.mSelectNum = null;
        target.lyBottom = null;
        target.refreshHistoricData = null;
        target.listView = null;
        target.tvNotData = null;
        target.title_date = null;
        target.iv_title_share = null;
        target.iv_title_share_left = null;
        target.mTitleMenu = null;
        target.up_down_icon = null;

        // Removing the listeners lets the views drop their references to the activity.
        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewIvTitleShare.setOnClickListener(null);
        viewIvTitleShare = null;
        viewIvTitleShareLeft.setOnClickListener(null);
        viewIvTitleShareLeft = null;
        viewUpDownIcon.setOnClickListener(null);
        viewUpDownIcon = null;
    }
}
