/*
 * Binds the views of a PkActivity's layout into the activity's public fields, then clears them
 * again. The constructor looks up each view by id under the given root and casts it to the field's
 * type, assigning it straight onto the activity. unbind later nulls the same eleven fields and
 * drops its own activity reference. The fields are usable only between construction and unbind,
 * and unbind may succeed only once.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class PkActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity. It becomes null after unbind, which is how a
     * second unbind is detected.
     */
    public PkActivity activity;

    @UiThread
    public PkActivity_ViewBinding(PkActivity activity, View view) {
        this.activity = activity;
        // Title bar ids come from the R class imported at the top, while the rest use the healthu
        // R class written out in full; the inflated layout must contain every one.
        // findRequiredViewAsType throws if an id is absent or the view is not of the named class,
        // and the quoted text names the field in that error.
        activity.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        activity.iv_Left = Utils.findRequiredViewAsType(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
        activity.iv_title_share = Utils.findRequiredViewAsType(view, R.id.iv_title_share, "field 'iv_title_share'", ImageView.class);
        activity.recycler_pk = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.recycler_pk, "field 'recycler_pk'", RecyclerView.class);
        activity.tv_name = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.tv_name, "field 'tv_name'", TextView.class);
        activity.tv_date = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.tv_date, "field 'tv_date'", TextView.class);
        activity.tv_time = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.tv_time, "field 'tv_time'", TextView.class);
        activity.tv_date1 = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.tv_date1, "field 'tv_date1'", TextView.class);
        activity.tv_time1 = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.tv_time1, "field 'tv_time1'", TextView.class);
        activity.ll_default = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.ll_default, "field 'll_default'", LinearLayout.class);
        activity.layout_title = Utils.findRequiredViewAsType(view, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so the fields can still be cleared after the member is nulled.
        PkActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call fails at the guard above.
        this.activity = null;

        activity.tv_title = null;
        activity.iv_Left = null;
        activity.iv_title_share = null;
        activity.recycler_pk = null;
        activity.tv_name = null;
        activity.tv_date = null;
        activity.tv_time = null;
        activity.tv_date1 = null;
        activity.tv_time1 = null;
        activity.ll_default = null;
        activity.layout_title = null;
    }
}
