/*
 * Binds the views of the serial-code confirmation activity. The constructor finds seven required
 * views, casts each into its field and forwards clicks on the back arrow and the bind button to
 * target.onViewClicked. onViewClicked tells the two apart by view id. It needs a fully inflated
 * layout on the UI thread. unbind nulls every field, detaches both listeners, and throws if the
 * binding was already cleared.
 */
package com.dornenex.healthu.business.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;
import com.dornenex.healthu.ui.widget.VerificationCodeEditText;

public class WifiScanSuccessAndAtOutSnCodeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public WifiScanSuccessAndAtOutSnCodeActivity target;

  public View viewIvLeft;

  /**
   * Held only so unbind can remove the bind button's listener.
   */
  public View viewBtAtBinding;

  @UiThread
  public WifiScanSuccessAndAtOutSnCodeActivity_ViewBinding(
      final WifiScanSuccessAndAtOutSnCodeActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails with a message naming the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The activity's own views take ids from com.dornenex.healthu.R, while the back arrow and title
    // use com.dornenex.gplus.R. Each must match the id in the activity's @BindView.
    target.tvSn = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_sn, "field 'tvSn'", TextView.class);
    // The bind button is the only view here besides the back arrow that gets a click listener.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.bt_at_binding, "field 'btAtBinding' and method 'onViewClicked'");
    target.btAtBinding = Utils.castView(view, com.dornenex.healthu.R.id.bt_at_binding, "field 'btAtBinding'", Button.class);
    viewBtAtBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llWifiScanSuccess = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ll_wifi_scan_success, "field 'llWifiScanSuccess'", LinearLayout.class);
    target.etAtOutSn = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.et_at_out_sn, "field 'etAtOutSn'", VerificationCodeEditText.class);
    target.llOutSnCode = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ll_out_sn_code, "field 'llOutSnCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiScanSuccessAndAtOutSnCodeActivity target = this.target;
    // Guard against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tvSn = null;
    target.btAtBinding = null;
    target.llWifiScanSuccess = null;
    target.etAtOutSn = null;
    target.llOutSnCode = null;

    // Listeners go through the saved views because the target's fields are already null.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewBtAtBinding.setOnClickListener(null);
    viewBtAtBinding = null;
  }
}
