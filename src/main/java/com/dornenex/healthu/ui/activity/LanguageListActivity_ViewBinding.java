/*
 * Binds LanguageListActivity's back arrow, title and list from the inflated layout, and sends
 * back-arrow clicks to onViewClicked with the clicked view so its switch can match the id. unbind
 * clears those fields and the listener, and throws if called a second time.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class LanguageListActivity_ViewBinding implements Unbinder {
  public LanguageListActivity target;

  /**
   * Held so unbind can detach the click listener after the target reference is dropped.
   */
  public View ivLeftView;

  @UiThread
  public LanguageListActivity_ViewBinding(final LanguageListActivity target, View source) {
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
    target.rcv_binding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcv_binding'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.rcv_binding = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
