/*
 * Binds the start screen's back icon and title to the activity, sending debounced back-icon clicks
 * to onViewClicked. unbind clears both fields and the listener, and throws if it is called a
 * second time.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class SoofacyeStartActivity_ViewBinding implements Unbinder {
  public SoofacyeStartActivity activity;

  public View ivLeftView;

  @UiThread
  public SoofacyeStartActivity_ViewBinding(final SoofacyeStartActivity activity, View source) {
    this.activity = activity;

    View view;
    // Both ids come from com.dornenex.gplus.R, and a layout lacking either one makes binding fail
    // immediately.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    activity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoofacyeStartActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind is caught by the check above.
    this.activity = null;

    activity.iv_Left = null;
    activity.tvTitle = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
