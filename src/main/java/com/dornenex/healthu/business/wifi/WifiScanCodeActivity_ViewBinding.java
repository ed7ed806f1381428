/*
 * Binds the QR-scan activity's views from its layout. The constructor looks up each required view
 * by id and casts it into the matching target field. It routes clicks on the back arrow and the
 * out-SN-code button to target.onViewClicked through debouncing listeners. It must run on the UI
 * thread after the layout exists, and it fails with a message naming the field if a view is
 * missing. unbind clears the fields and listeners and may run only once.
 */
package com.dornenex.healthu.business.wifi;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornenex.gplus.R;

public class WifiScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind nulls it; null then marks the binding as already cleared.
   */
  public WifiScanCodeActivity target;

  /**
   * Kept so that unbind can detach the click listener after the target's own field has been
   * nulled.
   */
  public View viewIvLeft;

  public View viewWifiBtOutSnCode;

  @UiThread
  public WifiScanCodeActivity_ViewBinding(final WifiScanCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the error message thrown when this id is absent from the
    // layout.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener collapses rapid repeat clicks into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // From here on, ids come from com.dornenex.healthu.R rather than the imported com.dornenex.gplus.R.
    // Each id must match the layout that declares it.
    target.wifiZxingCode = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.wifi_zxing_code, "field 'wifiZxingCode'", ZXingView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.wifi_bt_out_sn_code, "field 'wifiBtOutSnCode' and method 'onViewClicked'");
    target.wifiBtOutSnCode = Utils.castView(view, com.dornenex.healthu.R.id.wifi_bt_out_sn_code, "field 'wifiBtOutSnCode'", Button.class);
    viewWifiBtOutSnCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cbLight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.cb_light, "field 'cbLight'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiScanCodeActivity target = this.target;
    // A second unbind fails here instead of touching a target that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.wifiZxingCode = null;
    target.wifiBtOutSnCode = null;
    target.cbLight = null;

    // Listeners are removed through the saved view references because the target fields were
    // nulled just above.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewWifiBtOutSnCode.setOnClickListener(null);
    viewWifiBtOutSnCode = null;
  }
}
