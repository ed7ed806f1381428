/*
 * Wires the view fields of HistoryAdapter.ViewHolderSon to the views inside one inflated child
 * row, and clears them again on unbind. The constructor looks up each id under the given source
 * view and fails with the quoted field name if a view is missing or has the wrong type. unbind can
 * run only once per binding.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

public class HistoryAdapter$ViewHolderSon_ViewBinding implements Unbinder {
  public HistoryAdapter.ViewHolderSon target;

  @UiThread
  public HistoryAdapter$ViewHolderSon_ViewBinding(HistoryAdapter.ViewHolderSon target, View source) {
    this.target = target;

    target.viewItemChild = Utils.findRequiredView(source, R.id.view_item_child, "field 'viewItemChild'");
    target.iv_Icon = Utils.findRequiredViewAsType(source, R.id.iv_Icon, "field 'iv_Icon'", ImageView.class);
    // The tvBMI id comes from a different R class than the other ids, so the inflated child layout
    // must contain that id or this lookup fails.
    target.tvBMI = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.tv_BMI, "field 'tvBMI'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_Count, "field 'tvCount'", TextView.class);
    target.tvMeasure = Utils.findRequiredViewAsType(source, R.id.tv_Measure, "field 'tvMeasure'", TextView.class);
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layout_item'", LinearLayout.class);
    target.vItemBottom = Utils.findRequiredView(source, R.id.vItemBottom, "field 'vItemBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryAdapter.ViewHolderSon target = this.target;
    // A second unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field is nulled so the holder no longer holds references to the row's views.
    target.viewItemChild = null;
    target.iv_Icon = null;
    target.tvBMI = null;
    target.tvCount = null;
    target.tvMeasure = null;
    target.layout_item = null;
    target.vItemBottom = null;
  }
}
