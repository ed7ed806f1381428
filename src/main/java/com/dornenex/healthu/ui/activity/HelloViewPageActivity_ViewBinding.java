/*
 * Fills four fields of HelloViewPageActivity from its layout: the pager vpWelcome, the image
 * ivVpGarden, the text tvVpBtn and the layout llPoint. No click listeners are set. unbind nulls
 * the same four fields so the activity keeps no references to the views.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Every lookup is required, so a missing id or a view of the wrong type throws while binding.
 */
public class HelloViewPageActivity_ViewBinding implements Unbinder {
  public HelloViewPageActivity target;

  @UiThread
  public HelloViewPageActivity_ViewBinding(HelloViewPageActivity target, View source) {
    // The target is kept only so unbind can reach its fields later.
    this.target = target;

    target.vpWelcome = Utils.findRequiredViewAsType(source, R.id.vp_Welcome, "field 'vpWelcome'", ViewPager.class);
    target.ivVpGarden = Utils.findRequiredViewAsType(source, R.id.iv_vp_garden, "field 'ivVpGarden'", ImageView.class);
    target.tvVpBtn = Utils.findRequiredViewAsType(source, R.id.tv_vp_btn, "field 'tvVpBtn'", TextView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelloViewPageActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpWelcome = null;
    target.ivVpGarden = null;
    target.tvVpBtn = null;
    target.llPoint = null;
  }
}
