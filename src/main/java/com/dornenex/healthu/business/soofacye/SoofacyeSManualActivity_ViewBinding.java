/*
 * Links the manual screen's toolbar icon, title and WebView to its fields and sends debounced taps
 * on the left icon to onViewClicked. A required view that is missing or of the wrong type makes
 * the constructor fail. unbind clears these fields and the listener, and throws when the bindings
 * are already cleared.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class SoofacyeSManualActivity_ViewBinding implements Unbinder {
  public SoofacyeSManualActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  public View ivLeftView;

  @UiThread
  public SoofacyeSManualActivity_ViewBinding(final SoofacyeSManualActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.wvSManual = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.wvSManual, "field 'wvSManual'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoofacyeSManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind call hit the exception above.
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.wvSManual = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
