/*
 * Connects the annotated fields of ThemeColorActivity to views in the inflated layout and sends
 * back-arrow clicks to its onClick. The constructor looks up each required view. A missing or
 * wrongly typed view makes it throw with a message naming the field. unbind releases the view
 * references and the listener, and it may run only once.
 */
package com.dornenex.healthu.business.mine.subActivity.themeColor.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class ThemeColorActivity_ViewBinding implements Unbinder {
  public ThemeColorActivity target;

  /**
   * Kept so that unbind can remove the click listener it set on this view.
   */
  public View viewIvLeft;

  @UiThread
  public ThemeColorActivity_ViewBinding(final ThemeColorActivity target, View source) {
    this.target = target;

    View view;
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left' and method 'onClick'");
    target.iv_Left = Utils.castView(view, com.dornenex.gplus.R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // The ButterKnife debouncing listener filters out rapid repeat clicks before forwarding to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThemeColorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind throw instead of running twice.
    this.target = null;

    target.gridView = null;
    target.iv_Left = null;
    target.tv_title = null;

    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
  }
}
