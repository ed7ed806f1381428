/*
 * Binds views from an inflated layout to fields of a MainInterfaceEditActivity1 and sends clicks
 * on two of them to its onViewClicked. The constructor looks up each required view in source,
 * casts it to the field's type and keeps the two clickable views so unbind can later detach their
 * listeners. unbind clears everything and can run only once per binding.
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

import com.dornenex.gplus.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MainInterfaceEditActivity1_ViewBinding implements Unbinder {
  public MainInterfaceEditActivity1 target;

  /**
   * Held separately from target.iv_Left so unbind can still remove the listener after clearing
   * target's fields.
   */
  public View ivLeftView;

  public View tvTabEtView;

  @UiThread
  public MainInterfaceEditActivity1_ViewBinding(final MainInterfaceEditActivity1 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source lacks this id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // ButterKnife's debouncing listener drops further clicks until the pending re-enable runs on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    target.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    tvTabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rcv_binding = Utils.findRequiredViewAsType(source, R.id.rcv_binding, "field 'rcv_binding'", SwipeRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInterfaceEditActivity1 target = this.target;
    // A second call throws because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Left = null;
    target.tvTitle = null;
    target.tv_tab_et = null;
    target.rcv_binding = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which capture
    // target.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvTabEtView.setOnClickListener(null);
    tvTabEtView = null;
  }
}
