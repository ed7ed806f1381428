/*
 * Binds GoogleFitActivity's views from the inflated layout, wires the back arrow to its
 * onViewClicked method, and undoes all of it in unbind. Each lookup fails with the given field
 * description if the view is missing or has the wrong type.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class GoogleFitActivity_ViewBinding implements Unbinder {
  public GoogleFitActivity target;

  /**
   * Kept separately so unbind can remove the click listener after the target's fields are cleared.
   */
  public View ivLeftView;

  @UiThread
  public GoogleFitActivity_ViewBinding(final GoogleFitActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a double tap
    // closes the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    target.tbGoolefit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tb_goolefit, "field 'tbGoolefit'", LinearLayout.class);
    target.tbGoolefitText = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tb_goolefit_textview, "field 'tbGoolefitText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleFitActivity target = this.target;
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.ivTitleShare = null;
    target.tbGoolefit = null;
    target.tbGoolefitText = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
