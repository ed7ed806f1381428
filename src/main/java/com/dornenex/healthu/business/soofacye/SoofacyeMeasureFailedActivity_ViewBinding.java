/*
 * Binds three views of SoofacyeMeasureFailedActivity from the inflated layout and sends clicks on
 * the back arrow and restart button to onViewClicked. A missing or wrongly typed view makes the
 * constructor throw with a message naming the field. unbind nulls the activity's fields and
 * removes both listeners, and a second call throws.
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

public class SoofacyeMeasureFailedActivity_ViewBinding implements Unbinder {
  public SoofacyeMeasureFailedActivity target;

  /**
   * Kept only so unbind can detach the back-arrow listener.
   */
  public View viewIvLeft;

  /**
   * Kept only so unbind can detach the restart listener.
   */
  public View viewTvRestart;

  @UiThread
  public SoofacyeMeasureFailedActivity_ViewBinding(final SoofacyeMeasureFailedActivity target,
      View source) {
    this.target = target;

    View view;
    // The unqualified R is the gplus one, while tvRestart comes from the healthu R. Both R classes
    // must define the ids used here.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops rapid repeat taps. Both clickable views forward to the same
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tvRestart, "field 'tvRestart' and method 'onViewClicked'");
    target.tvRestart = Utils.castView(view, com.dornenex.healthu.R.id.tvRestart, "field 'tvRestart'", TextView.class);
    viewTvRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoofacyeMeasureFailedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind call fails at the check above.
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tvRestart = null;

    // Removing the listeners stops these views from calling into the activity after unbind.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvRestart.setOnClickListener(null);
    viewTvRestart = null;
  }
}
