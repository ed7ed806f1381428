/*
 * Connects AboutActivity to its layout with Butter Knife. The constructor looks up each view,
 * stores it in the activity's fields and points each clickable one at onViewClicked; unbind undoes
 * all of this. Six views get click listeners. The reset button gets only a listener, which is why
 * AboutActivity looks it up by id instead of through a field. The View fields keep each clickable
 * view so that unbind can detach its listener.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class AboutActivity_ViewBinding implements Unbinder {
    public AboutActivity target;

    public View viewIvLeft;
    public View viewTvVersionCode;
    public View viewIvTitleShare;
    public View viewDeveloperMode;
    public View viewDestroyAccount;
    public View viewDeviceReset;

    /**
     * Must run on the main thread. Each lookup throws if the id is missing or the view has another
     * type, and the error message names the field or method involved.
     */
    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        // The title-bar ids come from the com.dornenex.gplus R class and the page ids from
        // com.dornenex.healthu. Each must exist in the layout, or findRequiredView throws.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        viewIvLeft = view;
        // Butter Knife's debouncing listener drops a click that arrives before an earlier one has
        // been handled, so very fast taps on the version label may not all count toward the
        // ten-tap toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title and the QR image take no clicks, so no View field is kept for them.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_versionCode, "field 'tvVersionCode' and method 'onViewClicked'");
        target.tvVersionCode = Utils.castView(view, com.dornenex.healthu.R.id.tv_versionCode, "field 'tvVersionCode'", TextView.class);
        viewTvVersionCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_2d = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.iv_2d, "field 'iv_2d'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_share, "field 'iv_title_share' and method 'onViewClicked'");
        target.iv_title_share = Utils.castView(view, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
        viewIvTitleShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.developer_mode_id_textview, "field 'mDeveloperView' and method 'onViewClicked'");
        target.mDeveloperView = Utils.castView(view, com.dornenex.healthu.R.id.developer_mode_id_textview, "field 'mDeveloperView'", TextView.class);
        viewDeveloperMode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.about_id_logout, "field 'mDestroyAccount' and method 'onViewClicked'");
        target.mDestroyAccount = Utils.castView(view, com.dornenex.healthu.R.id.about_id_logout, "field 'mDestroyAccount'", Button.class);
        viewDestroyAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the listener is attached; no field of the activity receives this view.
        view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.device_btn_reset, "method 'onViewClicked'");
        viewDeviceReset = view;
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
        // Calling unbind a second time throws, because target is cleared on the first call. The
        // activity's fields are nulled, and then each stored view's listener is removed so the
        // views no longer reach the activity.
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.tvVersionCode = null;
        target.iv_2d = null;
        target.iv_title_share = null;
        target.mDeveloperView = null;
        target.mDestroyAccount = null;

        viewIvLeft.setOnClickListener(null);
        viewIvLeft = null;
        viewTvVersionCode.setOnClickListener(null);
        viewTvVersionCode = null;
        viewIvTitleShare.setOnClickListener(null);
        viewIvTitleShare = null;
        viewDeveloperMode.setOnClickListener(null);
        viewDeveloperMode = null;
        viewDestroyAccount.setOnClickListener(null);
        viewDestroyAccount = null;
        viewDeviceReset.setOnClickListener(null);
        viewDeviceReset = null;
    }
}
