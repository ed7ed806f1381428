/*
 * Connects the activity's annotated view fields to its layout and later releases them. The
 * constructor looks up each view by id, checks its type and assigns it to the matching activity
 * field. unbind clears those fields and drops the activity reference, so the activity's null
 * checks on its views skip updates afterwards. unbind may run only once, and a second call throws.
 */
package com.dornenex.healthu.baby.hold;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class BabyHoldActivity_ViewBinding implements Unbinder {
    public BabyHoldActivity activity;

    @UiThread
    public BabyHoldActivity_ViewBinding(BabyHoldActivity babyHoldActivity, View view) {
        this.activity = babyHoldActivity;
        // The quoted text names the field in the error raised when a required view is missing or
        // has another type.
        babyHoldActivity.mHoldTitle = Utils.findRequiredViewAsType(view, R.id.baby_hold_id_title, "field 'mHoldTitle'", TextView.class);
        babyHoldActivity.mHoldContent = Utils.findRequiredViewAsType(view, R.id.baby_hold_id_content, "field 'mHoldContent'", TextView.class);
        babyHoldActivity.mHoldCover = Utils.findRequiredViewAsType(view, R.id.baby_hold_id_style, "field 'mHoldCover'", ImageView.class);
        babyHoldActivity.mHoldValue = Utils.findRequiredViewAsType(view, R.id.baby_hold_id_value, "field 'mHoldValue'", TextView.class);
        babyHoldActivity.mHoldUnit = Utils.findRequiredViewAsType(view, R.id.baby_hold_id_unit, "field 'mHoldUnit'", TextView.class);
        babyHoldActivity.mToolbarTitle = Utils.findRequiredViewAsType(view, com.dornenex.gplus.R.id.tv_title, "field 'mToolbarTitle'", TextView.class);
        babyHoldActivity.mToolbarLeft = Utils.findRequiredViewAsType(view, com.dornenex.gplus.R.id.iv_Left, "field 'mToolbarLeft'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        BabyHoldActivity babyHoldActivity = this.activity;
        if (babyHoldActivity != null) {
            // Clearing the reference first means any later call to unbind reaches the exception
            // below.
            this.activity = null;
            babyHoldActivity.mHoldTitle = null;
            babyHoldActivity.mHoldContent = null;
            babyHoldActivity.mHoldCover = null;
            babyHoldActivity.mHoldValue = null;
            babyHoldActivity.mHoldUnit = null;
            babyHoldActivity.mToolbarTitle = null;
            babyHoldActivity.mToolbarLeft = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
