/*
 * Looks up the activity's list, back icon, title and share icon inside a root view and assigns
 * them to the activity's fields. It also routes share-icon clicks to onRightClick, and unbind
 * undoes all of it exactly once.
 */
package com.dornenex.healthu.business.curve.weight.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class WeightMoreDataCompareActivity_ViewBinding implements Unbinder {
    public WeightMoreDataCompareActivity target;

    public View clickView;

    @UiThread
    public WeightMoreDataCompareActivity_ViewBinding(WeightMoreDataCompareActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.boundary_record_id_content, "field 'recyclerView'", RecyclerView.class);
        target.mLeft = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.iv_Left, "field 'mLeft'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.tv_title, "field 'mTitle'", TextView.class);

        // One lookup serves both the mRight field and the click handler, and the same view is kept
        // in clickView so unbind can detach the listener.
        View view = Utils.findRequiredView(source, com.dornenex.gplus.R.id.iv_title_share, "field 'mRight' and method 'onRightClick'");
        target.mRight = Utils.castView(view, com.dornenex.gplus.R.id.iv_title_share, "field 'mRight'", ImageView.class);

        clickView = view;

        // Butter Knife's debouncing listener ignores further clicks that arrive before the first
        // one has been handled, so rapid taps do not start several saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRightClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WeightMoreDataCompareActivity tempTarget = this.target;
        // A second unbind finds target already null and throws.
        if (null == tempTarget) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        tempTarget.recyclerView = null;
        tempTarget.mLeft = null;
        tempTarget.mTitle = null;
        tempTarget.mRight = null;


        // Removing the listener drops the anonymous listener's hold on the activity.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
