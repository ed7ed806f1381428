/*
 * Fills the activity's view fields from the inflated layout when constructed and nulls them again
 * in unbind, so the activity can use those fields only between the two calls.
 */
package com.dornenex.healthu.clock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

/**
 * Binds the activity's three views. The back and title views use ids from com.dornenex.gplus.R, and
 * the list uses the app's own R.
 */
public class AlarmClockActivity_ViewBinding implements Unbinder {
  public AlarmClockActivity target;

  @UiThread
  public AlarmClockActivity_ViewBinding(AlarmClockActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.iv_Left, "field 'mLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.alarm_clock_id_content, "field 'mContent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmClockActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected while the activity object itself lives on.
    target.mLeft = null;
    target.mTitle = null;
    target.mContent = null;
  }
}
