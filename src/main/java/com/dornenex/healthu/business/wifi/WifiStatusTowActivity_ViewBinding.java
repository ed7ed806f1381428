/*
 * Connects WifiStatusTowActivity to its layout. It finds and casts the back arrow, title, retry,
 * model and service views into the target's fields, and gives the four clickable ones debounced
 * listeners that call onViewClicked. It keeps references to those four views so that unbind can
 * detach the listeners. unbind clears everything once and throws on any later call.
 */
package com.dornenex.healthu.business.wifi;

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

public class WifiStatusTowActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also signals that the bindings are gone.
   */
  public WifiStatusTowActivity target;

  public View ivLeftView;

  public View retryView;

  public View modelView;

  public View serviceView;

  @UiThread
  public WifiStatusTowActivity_ViewBinding(final WifiStatusTowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field and method when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // The debounced listener drops rapid repeat taps, so a double tap cannot start
    // WifiConfigActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is bound without a listener, so no view reference is stored for it.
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
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_model, "field 'tvModel' and method 'onViewClicked'");
    target.tvModel = Utils.castView(view, com.dornenex.healthu.R.id.tv_model, "field 'tvModel'", TextView.class);
    modelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The service row is a LinearLayout, so the cast type differs from the text views above.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.ll_service, "field 'llService' and method 'onViewClicked'");
    target.llService = Utils.castView(view, com.dornenex.healthu.R.id.ll_service, "field 'llService'", LinearLayout.class);
    serviceView = view;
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
    WifiStatusTowActivity target = this.target;
    // Stops a second unbind before it reaches the fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tvRetry = null;
    target.tvModel = null;
    target.llService = null;

    // Each listener is detached so the views stop referencing the destroyed activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    retryView.setOnClickListener(null);
    retryView = null;
    modelView.setOnClickListener(null);
    modelView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
