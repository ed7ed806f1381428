/*
 * Fills QuestionSyncActivity's three view fields from the inflated layout and clears them on
 * unbind. No listener is attached here, because the activity sets the back arrow's click itself.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class QuestionSyncActivity_ViewBinding implements Unbinder {
  public QuestionSyncActivity activity;

  @UiThread
  public QuestionSyncActivity_ViewBinding(QuestionSyncActivity activity, View view) {
    this.activity = activity;

    activity.iv_Left = Utils.findRequiredViewAsType(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // This id comes from the healthu R class, and the other two from the imported gplus one.
    activity.queContent = Utils.findRequiredViewAsType(view, com.dornenex.healthu.R.id.question_id_content, "field 'queContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionSyncActivity activity = this.activity;
    // A second unbind fails here, because the first one nulled the reference.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.iv_Left = null;
    activity.tvTitle = null;
    activity.queContent = null;
  }
}
