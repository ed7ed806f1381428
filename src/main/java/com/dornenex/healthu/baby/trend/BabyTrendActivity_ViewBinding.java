/*
 * Copies the title bar's back icon, title and right icon from a source view into
 * BabyTrendActivity's fields, and nulls them on unbind. Because every lookup is required and
 * throws when a view is missing, the fields are non-null between construction and unbind.
 */
package com.dornenex.healthu.baby.trend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class BabyTrendActivity_ViewBinding implements Unbinder {
  public BabyTrendActivity target;

  @UiThread
  public BabyTrendActivity_ViewBinding(BabyTrendActivity target, View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mRight = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'mRight'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BabyTrendActivity target = this.target;
    // unbind works once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mRight = null;
  }
}
