/*
 * Wires the share screen's views to its activity. The constructor looks up each required view in
 * the inflated layout, casts it to the expected widget type and stores it on the activity. It also
 * attaches debounced click listeners that forward taps on the back icon and the save text to
 * onViewClicked. unbind reverses all of this by clearing every field and both listeners, and works
 * only once per binding: a second call throws. Construction runs on the UI thread, after the
 * layout has been inflated.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class SoofacyeShareActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; nulling it there is also how a repeated
   * unbind is detected.
   */
  public SoofacyeShareActivity activity;

  /**
   * Kept apart from activity.iv_Left so unbind can still remove the click listener after that
   * field has been cleared.
   */
  public View ivLeftView;

  /**
   * Same role as ivLeftView, for the save text.
   */
  public View tvSaveView;

  @UiThread
  public SoofacyeShareActivity_ViewBinding(final SoofacyeShareActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws, naming the field and method, if the id is absent from source, so a
    // layout that drops this view fails at binding time rather than later at a null field.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    activity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // From here the ids come from com.dornenex.healthu.R, while the two above use com.dornenex.gplus.R.
    // All of them must exist in the inflated layout.
    activity.ivUserHead = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ivUserHead, "field 'ivUserHead'", ImageView.class);
    activity.tvName = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvName, "field 'tvName'", TextView.class);
    activity.tvDate = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvDate, "field 'tvDate'", TextView.class);
    activity.tvGender = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvGender, "field 'tvGender'", TextView.class);
    activity.tvAge = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvAge, "field 'tvAge'", TextView.class);
    activity.tvHeight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvHeight, "field 'tvHeight'", TextView.class);
    activity.tv_unit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_unit, "field 'tv_unit'", TextView.class);
    activity.tvStandTime = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvStandTime, "field 'tvStandTime'", TextView.class);
    activity.tvScore = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvScore, "field 'tvScore'", TextView.class);
    activity.tvRank = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRank, "field 'tvRank'", TextView.class);
    activity.lyRankFragment = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.lyRankFragment, "field 'lyRankFragment'", LinearLayout.class);
    activity.ivIndicator = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    activity.tvRankPoint1 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint1, "field 'tvRankPoint1'", TextView.class);
    activity.tvRankPoint2 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint2, "field 'tvRankPoint2'", TextView.class);
    activity.tvRankPoint3 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint3, "field 'tvRankPoint3'", TextView.class);
    activity.tvRankPoint4 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint4, "field 'tvRankPoint4'", TextView.class);
    // tvSave is both a field and a click target, so it goes through findRequiredView and castView
    // like iv_Left instead of findRequiredViewAsType.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tvSave, "field 'tvSave' and method 'onViewClicked'");
    activity.tvSave = Utils.castView(view, com.dornenex.healthu.R.id.tvSave, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    activity.svContent = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.svContent, "field 'svContent'", ScrollView.class);
    activity.ll_ShareUser = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ll_ShareUser, "field 'll_ShareUser'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the fields below can still be cleared
    // through it.
    SoofacyeShareActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first makes any later unbind call hit the exception above.
    this.activity = null;

    activity.iv_Left = null;
    activity.tvTitle = null;
    activity.ivUserHead = null;
    activity.tvName = null;
    activity.tvDate = null;
    activity.tvGender = null;
    activity.tvAge = null;
    activity.tvHeight = null;
    activity.tv_unit = null;
    activity.tvStandTime = null;
    activity.tvScore = null;
    activity.tvRank = null;
    activity.lyRankFragment = null;
    activity.ivIndicator = null;
    activity.tvRankPoint1 = null;
    activity.tvRankPoint2 = null;
    activity.tvRankPoint3 = null;
    activity.tvRankPoint4 = null;
    activity.tvSave = null;
    activity.svContent = null;
    activity.ll_ShareUser = null;

    // Listeners are detached so the anonymous classes, which capture the activity, no longer keep
    // it reachable through the views.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
  }
}
