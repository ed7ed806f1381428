/*
 * Connects DeviceListActivity's fields to the views of its layout and sends clicks on the back
 * icon and the bottom add-device bar to onViewClicked, which picks the action by view id. The
 * constructor fills eight fields and puts click listeners on two of them. unbind sets all eight
 * back to null, detaches both listeners and refuses a second call.
 */
package com.dornenex.healthu.business.device;

import android.view.View;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeviceListActivity_ViewBinding implements Unbinder {
    public DeviceListActivity target;

    /**
     * Kept only so unbind can remove the listener installed on this view.
     */
    public View ivLeftView;

    public View llBottomView;

    @UiThread
    public DeviceListActivity_ViewBinding(DeviceListActivity target, View source) {
        this.target = target;

        View view;
        // 获取 iv_Left 控件
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        // 各种数据类型的转化，view -> ImageView
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // 保存 control 的引用
        ivLeftView = view;
        // Debounced; it hands the clicked view over so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // 获取 tv_title
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        // Plain typed lookups: findRequiredViewAsType fails, naming the quoted field, if the id is
        // absent or the view has another type.
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", RelativeLayout.class);

        target.tvAddDevice = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_add_device, "field 'tvAddDevice'", TextView.class);
        target.rcvBinding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcvBinding'", RecyclerView.class);
        target.srlBinding = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.srl_binding, "field 'srlBinding'", SmartRefreshLayout.class);
        //获取llBottom
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.llBottom, "field 'llBottom' and method 'onViewClicked'");
        target.llBottom = Utils.castView(view, com.dornenex.healthu.R.id.llBottom, "field 'llBottom'", LinearLayout.class);
        // 保存 control 的引用
        llBottomView = view;
        // The same onViewClicked serves both listeners; this binding is where the two ids in the
        // activity's @OnClick list are wired to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceListActivity target = this.target;
        if (target == null) {
            // A second unbind throws, because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.layoutTitle = null;

        target.tvAddDevice = null;
        target.rcvBinding = null;
        target.srlBinding = null;
        target.llBottom = null;
        // 解绑 view 事件
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        // The listener is removed before the reference is dropped, so the bar no longer holds the
        // activity.
        llBottomView.setOnClickListener(null);
        llBottomView = null;
    }
}
