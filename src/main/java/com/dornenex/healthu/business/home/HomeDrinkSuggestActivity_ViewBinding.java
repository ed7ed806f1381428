/*
 * Attaches the two header views of the drink-advice screen to its fields when constructed and
 * clears them on unbind; findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.dornenex.healthu.business.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class HomeDrinkSuggestActivity_ViewBinding implements Unbinder {
    public HomeDrinkSuggestActivity activity;

    @UiThread
    public HomeDrinkSuggestActivity_ViewBinding(HomeDrinkSuggestActivity targetActivity, View source) {
        this.activity = targetActivity;

        targetActivity.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        targetActivity.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDrinkSuggestActivity target = activity;
        // A second unbind throws, because the first call drops the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mTitle = null;
        target.mLeft = null;
    }
}
