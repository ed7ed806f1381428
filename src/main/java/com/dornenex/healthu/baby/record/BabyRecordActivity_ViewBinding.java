/*
 * Copies the record screen's four views from a source view into the activity's fields, and nulls
 * them again on unbind. Each lookup uses Butter Knife's required-view helper, which throws if the
 * id is absent or the view has another type, and the quoted field name goes into that error.
 */
package com.dornenex.healthu.baby.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class BabyRecordActivity_ViewBinding implements Unbinder {
  public BabyRecordActivity target;

  @UiThread
  public BabyRecordActivity_ViewBinding(BabyRecordActivity target, View source) {
    this.target = target;

    target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.baby_record_id_content, "field 'recyclerView'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.baby_record_id_NoData, "field 'tvNoData'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BabyRecordActivity target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.recyclerView = null;
    target.tvNoData = null;
  }
}
