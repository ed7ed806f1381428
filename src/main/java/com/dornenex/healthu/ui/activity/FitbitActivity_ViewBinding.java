/*
 * Finds FitbitActivity's four views in the source view and stores them on the activity, adding a
 * debounced click listener on the back icon. unbind nulls the fields, removes that listener and
 * clears target, so calling unbind twice throws IllegalStateException.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

/**
 * Butter Knife binding for FitbitActivity. iv_Left clicks route to onClick(), which takes no View.
 * tb_goolefit comes from com.dornenex.healthu.R and the other IDs from com.dornenex.gplus.R.
 */
public class FitbitActivity_ViewBinding implements Unbinder {
    public FitbitActivity target;

    public View ivLeftView;

    @UiThread
    public FitbitActivity_ViewBinding(FitbitActivity target, View source) {
        this.target = target;

        View view;
        // Looked up once and kept in ivLeftView so that unbind can later detach the listener.
        view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
        target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
        // Cast to ToggleButton. A different widget type under this ID fails here, at bind time.
        target.tbGoolefit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tb_goolefit, "field 'tbGoolefit'", ToggleButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FitbitActivity target = this.target;
        // A second call finds target already null and throws here before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Left = null;
        target.tvTitle = null;
        target.ivTitleShare = null;
        target.tbGoolefit = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
