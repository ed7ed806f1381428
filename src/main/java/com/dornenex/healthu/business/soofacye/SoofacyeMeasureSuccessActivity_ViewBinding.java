/*
 * Binds fifteen fields of SoofacyeMeasureSuccessActivity to views in the inflated layout and sends
 * clicks from four views to onViewClicked. Each lookup throws with a message naming the field if
 * the view is missing or has the wrong type, so the layout must contain every id used here. The
 * four clickable views are kept in their own fields so unbind can detach their listeners.
 * lyStandTime is clickable but is not stored on the activity. unbind may run only once: it nulls
 * every field and listener, and a second call throws.
 */
package com.dornenex.healthu.business.soofacye;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;

public class SoofacyeMeasureSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  public SoofacyeMeasureSuccessActivity target;

  public View viewIvLeft;

  public View viewTvTabEtTo;

  public View viewTvStandardManual;

  /**
   * Has no matching field on the activity; only the click listener is tracked.
   */
  public View viewLyStandTime;

  @UiThread
  public SoofacyeMeasureSuccessActivity_ViewBinding(final SoofacyeMeasureSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // The unqualified R is the gplus one, while the fully qualified ids come from the healthu R,
    // so each id must exist in the R class named here.
    target.layout_title = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layout_title'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    target.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops rapid repeat taps. All four clickable views forward to the
    // same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The activity uses this LinearLayout as the target of its themed layout call, so its type
    // must match the layout.
    target.rl_SoofacyeImg = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rl_SoofacyeImg, "field 'rl_SoofacyeImg'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et_to, "field 'tv_tab_et_to' and method 'onViewClicked'");
    target.tv_tab_et_to = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et_to, "field 'tv_tab_et_to'", TextView.class);
    viewTvTabEtTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These result and rank views are read only by updateResult and RankUtils, which need every
    // one of them to be non-null.
    target.tvMeasureTime = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvMeasureTime, "field 'tvMeasureTime'", TextView.class);
    target.tvMeasureDate = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvMeasureDate, "field 'tvMeasureDate'", TextView.class);
    target.tvMeasureDesc = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvMeasureDesc, "field 'tvMeasureDesc'", TextView.class);
    target.lyRankFragment = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.lyRankFragment, "field 'lyRankFragment'", LinearLayout.class);
    target.ivIndicator = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ivIndicator, "field 'ivIndicator'", ImageView.class);
    target.tvRankPoint1 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint1, "field 'tvRankPoint1'", TextView.class);
    target.tvRankPoint2 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint2, "field 'tvRankPoint2'", TextView.class);
    target.tvRankPoint3 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint3, "field 'tvRankPoint3'", TextView.class);
    target.tvRankPoint4 = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvRankPoint4, "field 'tvRankPoint4'", TextView.class);
    // The standards link is both a text field and a click target, so it is stored twice: as a
    // field and for listener removal.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tvStandardManual, "field 'tvStandardManual' and method 'onViewClicked'");
    target.tvStandardManual = Utils.castView(view, com.dornenex.healthu.R.id.tvStandardManual, "field 'tvStandardManual'", TextView.class);
    viewTvStandardManual = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only the click is wired here, which is why the error message names just the method.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.lyStandTime, "method 'onViewClicked'");
    viewLyStandTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoofacyeMeasureSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail at the check above.
    this.target = null;

    // After this point any focus change that reaches updateResult would find null views, so unbind
    // must follow the activity's own use of them.
    target.layout_title = null;
    target.iv_Left = null;
    target.rl_SoofacyeImg = null;
    target.tvTitle = null;
    target.tv_tab_et_to = null;
    target.tvMeasureTime = null;
    target.tvMeasureDate = null;
    target.tvMeasureDesc = null;
    target.lyRankFragment = null;
    target.ivIndicator = null;
    target.tvRankPoint1 = null;
    target.tvRankPoint2 = null;
    target.tvRankPoint3 = null;
    target.tvRankPoint4 = null;
    target.tvStandardManual = null;

    // Each stored view drops its listener so it no longer calls into the released activity.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewTvTabEtTo.setOnClickListener(null);
    viewTvTabEtTo = null;
    viewTvStandardManual.setOnClickListener(null);
    viewTvStandardManual = null;
    viewLyStandTime.setOnClickListener(null);
    viewLyStandTime = null;
  }
}
