/*
 * Binds PrivacyActivity's web view, back arrow and title into its fields, and routes the arrow's
 * clicks to onViewClicked. unbind reverses both steps by nulling the fields and removing the
 * listener.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;
import com.dornenex.protocol.MyWebView;

public class PrivacyActivity_ViewBinding implements Unbinder {
  public PrivacyActivity target;

  /**
   * Kept so unbind can remove the click listener even after the activity's own field is cleared.
   */
  public View ivLeftView;

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;

    target.webViewPrivacy = Utils.findRequiredViewAsType(source, R.id.webViewPrivacy, "field 'webViewPrivacy'", MyWebView.class);
    // Found without a cast first, so one view serves both the field and the listener. Its id comes
    // from the gplus R class, while the web view's comes from healthu.
    view = Utils.findRequiredView(source, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a fast double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewPrivacy = null;
    target.iv_Left = null;
    target.tvTitle = null;

    // Removes the listener, whose anonymous class holds the activity, so the view no longer keeps
    // it reachable.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
