/*
 * Binds the WebView, back arrow and title of the Fitbit authorization screen into the activity,
 * and makes the back arrow call its no-argument onViewClicked(), which closes the screen. The
 * arrow is kept in ivLeftView so that unbind() can remove its listener. A second unbind() throws
 * because the activity reference is already null.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class WebViewFitBitActivity_ViewBinding implements Unbinder {
  public WebViewFitBitActivity activity;

  public View ivLeftView;

  @UiThread
  public WebViewFitBitActivity_ViewBinding(WebViewFitBitActivity activity, View source) {
    this.activity = activity;
    View view;
    // Here the plain R is this app's own resource class, while the arrow and title ids come from
    // the other package's R, the reverse of the imports in the activity.
    activity.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    activity.iv_Left = Utils.castView(view, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked();
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFitBitActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.webView = null;
    activity.iv_Left = null;
    activity.tvTitle = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
