/*
 * Binds the views of BindNewDeviceActivity's layout to its fields and sends clicks on the back
 * icon, the tab text and the manual-record frame to the activity's single onClicked method. The
 * constructor needs the inflated layout as source, because each required lookup fails when its id
 * is missing or has another type. unbind undoes the work: it clears every field and removes each
 * click listener, so the views stop referencing the activity.
 */
package com.dornenex.healthu.business.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;
import com.dornenex.healthu.view.CircleTextProgressbar;

public class BindNewDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets it to null, which is how a second unbind call
     * is detected.
     */
    public BindNewDeviceActivity target;

    /**
     * Raw views kept only so unbind can detach the click listeners installed on them.
     */
    public View ivLeftView;
    public View tvTabEtView;
    public View manualRecordView;

    /**
     * onCreate 函数中使用 ButterKnife.bind 的时候，会执行内部的方法，把匹配 id 的控件，转化为它的引用
     */
    @UiThread
    public BindNewDeviceActivity_ViewBinding(BindNewDeviceActivity target, View source) {
        this.target = target;

        // One holder reused for each view that needs both a field and a listener.
        View view;
        // 获取 iv_Left 控件
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onClicked'");
        // 各种数据类型的转化，view -> ImageView
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // 保存 control 的引用
        ivLeftView = view;
        // Debounced listener: repeated taps that arrive before the first is handled are dropped,
        // and the clicked view is passed on so onClicked can tell the three sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        // 获取 tv_tab_et
        view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onClicked'");
        // Unlike the title views below, this view is looked up with findRequiredView first, so the
        // same raw view can also take a listener.
        target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
        tvTabEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });
        // 获取 tv_title
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);


        // These ids come from the healthu resource class, while the others use the gplus R
        // imported above; the inflated layout must define ids from both.
        target.ivScanAnim = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_scan_anime, "field 'ivScanAnim'", ImageView.class);
        target.tvScanContext = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_scan_context, "field 'tvScanContext'", TextView.class);
        target.customCountDownView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.customCountDownView, "field 'customCountDownView'", CircleTextProgressbar.class);

        //额外处理：绑定手动录入事件
        //获取 mManualRecordView
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.bind_device_id_manual_record, "field 'mManualRecordView' and method 'onClicked'");
        target.mManualRecordView = Utils.castView(view, com.dornenex.healthu.R.id.bind_device_id_manual_record, "field 'mManualRecordView'", FrameLayout.class);
        // 保存 control 的引用
        manualRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClicked(view);
            }
        });

        // Bound without a cast, so the field receives the view as a plain View.
        target.iv_weight_bottom = Utils.findRequiredView(source, R.id.iv_weight_bottom, "field 'iv_weight_bottom'");

    }

    @CallSuper
    @Override
    public void unbind() {
        BindNewDeviceActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast here instead of touching fields that are already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so any later unbind call hits the check above.
        this.target = null;

        target.iv_Left = null;
        target.tv_tab_et = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.ivScanAnim = null;
        target.tvScanContext = null;
        target.customCountDownView = null;
        target.mManualRecordView = null;
        target.iv_weight_bottom = null;
        // 解绑 view 事件
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;

        // Each listener is removed before its reference is dropped; otherwise the view would keep
        // the anonymous listener, and through it the activity.
        tvTabEtView.setOnClickListener(null);
        tvTabEtView = null;
        //解绑view事件
        manualRecordView.setOnClickListener(null);
        manualRecordView = null;
    }
}
