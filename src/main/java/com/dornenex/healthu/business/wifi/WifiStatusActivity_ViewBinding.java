/*
 * Connects WifiStatusActivity to its layout. For each annotated id it finds the required view in
 * the source, casts it and stores it in the target's field. It also routes the back arrow, the
 * service row and the scan row to target.onViewClicked through debounced listeners. The clickable
 * views are kept in this object so that unbind can detach their listeners. unbind works once: it
 * clears the target's fields and listeners, and a second call throws.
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

public class WifiStatusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  public WifiStatusActivity target;

  public View ivLeftView;

  public View callServiceView;

  public View scanCodeView;

  @UiThread
  public WifiStatusActivity_ViewBinding(final WifiStatusActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not run onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no click handler, so no view reference is kept for it.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.ll_call_service, "field 'llCallService' and method 'onViewClicked'");
    target.llCallService = Utils.castView(view, com.dornenex.healthu.R.id.ll_call_service, "field 'llCallService'", LinearLayout.class);
    callServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.ll_scan_code, "field 'llScanCode' and method 'onViewClicked'");
    target.llScanCode = Utils.castView(view, com.dornenex.healthu.R.id.ll_scan_code, "field 'llScanCode'", LinearLayout.class);
    scanCodeView = view;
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
    WifiStatusActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.llCallService = null;
    target.llScanCode = null;

    // Detaching the listeners frees their references to the activity, which lets it be garbage
    // collected after destruction.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    callServiceView.setOnClickListener(null);
    callServiceView = null;
    scanCodeView.setOnClickListener(null);
    scanCodeView = null;
  }
}
