/*
 * Binds a HistoryAdapter.ViewHolder to its row view: the constructor finds thirteen views by id in
 * source and writes them into the holder's fields, and unbind later nulls the same thirteen
 * fields. The binding holds target only between those two calls. Construction is marked @UiThread,
 * so it belongs on the main thread with the rest of view inflation.
 */
package com.dornenex.healthu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Fills ViewHolder's fields from a group row view (item_group_history_soofacye). findRequiredView
 * throws if an id is missing, naming the field in the message.
 */
public class HistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind.
   */
  public HistoryAdapter.ViewHolder target;

  @UiThread
  public HistoryAdapter$ViewHolder_ViewBinding(HistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    // The AsType lookups also check the view's class, so turning ll_item_group from a LinearLayout
    // into a FrameLayout in the layout fails here, at bind time, rather than later.
    target.ll_item_group = Utils.findRequiredViewAsType(source, R.id.ll_item_group, "field 'll_item_group'", LinearLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvHistoryWeight = Utils.findRequiredViewAsType(source, R.id.tv_history_Weight, "field 'tvHistoryWeight'", TextView.class);
    target.tvHistoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_historyTitle, "field 'tvHistoryTitle'", TextView.class);
    target.tvHistoryData = Utils.findRequiredViewAsType(source, R.id.tv_history_data, "field 'tvHistoryData'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.item_group_id_delete, "field 'ivDelete'", ImageView.class);
    target.tvItemTitle = Utils.findRequiredViewAsType(source, R.id.tvItemTitle, "field 'tvItemTitle'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.ivDown, "field 'ivDown'", ImageView.class);
    target.lyItemRound = Utils.findRequiredViewAsType(source, R.id.lyItemRound, "field 'lyItemRound'", LinearLayout.class);
    target.rlItemGroupHistory = Utils.findRequiredViewAsType(source, R.id.rlItemGroupHistory, "field 'rlItemGroupHistory'", RelativeLayout.class);
    // These three are bound as plain View with no class check, so any widget type in the layout is
    // accepted.
    target.vPointDate = Utils.findRequiredView(source, R.id.vPointDate, "field 'vPointDate'");
    target.vFirstLine = Utils.findRequiredView(source, R.id.vFirstLine, "field 'vFirstLine'");
    target.vSecondLine = Utils.findRequiredView(source, R.id.vSecondLine, "field 'vSecondLine'");
  }

  /**
   * Clears every bound field so the holder no longer keeps views alive. A second call throws,
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared before the holder's fields are nulled
    // through the local.
    HistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before the work is what makes the guard above catch a repeated call.
    this.target = null;

    // This list must match the constructor's; a field bound there but left out here keeps pointing
    // at its view after unbind.
    target.ll_item_group = null;
    target.tvTime = null;
    target.tvHistoryWeight = null;
    target.tvHistoryTitle = null;
    target.tvHistoryData = null;
    target.ivDelete = null;
    target.tvItemTitle = null;
    target.ivDown = null;
    target.lyItemRound = null;
    target.rlItemGroupHistory = null;
    target.vPointDate = null;
    target.vFirstLine = null;
    target.vSecondLine = null;
  }
}
