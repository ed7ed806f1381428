/*
 * Connects WifiStatusNetWokeErrorActivity to its layout. It looks up and casts the back arrow,
 * title and retry views into the target's fields, and routes clicks on the back arrow and retry to
 * onViewClicked through debounced listeners. It keeps the two clickable views so that unbind can
 * detach their listeners, and it clears everything on the first unbind.
 */
package com.dornenex.healthu.business.wifi;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class WifiStatusNetWokeErrorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  public WifiStatusNetWokeErrorActivity target;

  public View ivLeftView;

  public View retryView;

  @UiThread
  public WifiStatusNetWokeErrorActivity_ViewBinding(final WifiStatusNetWokeErrorActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the description naming the field and
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // Debounced so that repeated fast taps trigger onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_retry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, com.dornenex.healthu.R.id.tv_retry, "field 'tvRetry'", TextView.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiStatusNetWokeErrorActivity target = this.target;
    // A second unbind throws here before touching the view fields, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tvRetry = null;

    // Removing the listeners drops their references back to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
