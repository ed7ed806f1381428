/*
 * Fills CommonDetailsActivity's view fields by id and forwards clicks on the back image to its
 * onClick; unbind clears the fields and the listener.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class CommonDetailsActivity_ViewBinding implements Unbinder {
    public CommonDetailsActivity target;

    public View ivLeftView;

    /**
     * Each required lookup fails if its id is missing from the layout or the view has the wrong
     * type.
     */
    @UiThread
    public CommonDetailsActivity_ViewBinding(final CommonDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonDetails = Utils.findRequiredViewAsType(source, R.id.tv_commonDetails, "field 'tvCommonDetails'", TextView.class);
        view = Utils.findRequiredView(source, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
        target.iv_Left = Utils.castView(view, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        // Kept so unbind can remove the click listener later.
        ivLeftView = view;
        // The debouncing listener drops clicks that come in quick succession, so a fast double tap
        // does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvCommonDetails1 = Utils.findRequiredViewAsType(source, R.id.tv_commonDetails_1, "field 'tvCommonDetails1'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonDetailsActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonDetails = null;
        target.iv_Left = null;
        target.tvCommonDetails1 = null;
        target.webView = null;

        // Removing the listener drops the view's reference to the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
