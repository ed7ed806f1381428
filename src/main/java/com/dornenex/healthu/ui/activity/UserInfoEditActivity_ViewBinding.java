/*
 * Connects the user-info edit screen's views to fields of the activity and sends taps on six of
 * them to its onViewClicked(View). The constructor looks up each id under the given source view,
 * casts it to the field's type and stores it in the activity. Views that take clicks are also kept
 * in this object's own View fields. unbind() undoes all of this and may run only once, because the
 * activity reference doubles as the bound-or-cleared flag.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.gplus.R;
import com.dornenex.healthu.ui.widget.CustormRulerView;
import com.dornenex.healthu.ui.widget.RulerViewAge;
import com.dornenex.healthu.ui.widget.RulerViewWeight;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that to reject a second call.
   */
  public UserInfoEditActivity activity;

  /**
   * This field and the five below it hold the clickable views only so that unbind() can detach
   * their listeners. The activity's own fields are cleared separately.
   */
  public View ivLeftView;

  public View tvTabEtView;

  public View tvTabEtToView;

  public View ivProfileIconView;

  public View tvSaveView;

  public View userDeviceHeadView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity activity, View source) {
    this.activity = activity;
    View view;
    // findRequiredView throws an IllegalStateException when the id is absent under source, and the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_Left, "field 'iv_Left' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, so changing this view's type in the
    // layout fails here at bind time rather than at first use.
    activity.iv_Left = Utils.castView(view, R.id.iv_Left, "field 'iv_Left'", ImageView.class);
    ivLeftView = view;
    // Butterknife's debouncing listener keeps one enabled flag shared by all its instances and
    // re-enables it on the next main-loop post, so rapid taps, even on two different views, reach
    // the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener here passes the tapped view to the same activity method, so that method
        // receives which of the six views was tapped.
        activity.onViewClicked(clickedView);
      }
    });
    // The title and share icon are bound for the activity's use but get no click listener here.
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.ivTitleShare = Utils.findRequiredViewAsType(source, R.id.iv_title_share, "field 'ivTitleShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_tab_et, "field 'tv_tab_et' and method 'onViewClicked'");
    activity.tv_tab_et = Utils.castView(view, R.id.tv_tab_et, "field 'tv_tab_et'", TextView.class);
    tvTabEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // From here the ids come from com.dornenex.healthu.R, while earlier ones use com.dornenex.gplus.R.
    // Both sets must resolve to views present in the same source.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_tab_et_to, "field 'tvTabEtTo' and method 'onViewClicked'");
    activity.tvTabEtTo = Utils.castView(view, com.dornenex.healthu.R.id.tv_tab_et_to, "field 'tvTabEtTo'", TextView.class);
    tvTabEtToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.iv_profile_icon, "field 'ivProfileIcon' and method 'onViewClicked'");
    activity.ivProfileIcon = Utils.castView(view, com.dornenex.healthu.R.id.iv_profile_icon, "field 'ivProfileIcon'", ImageView.class);
    ivProfileIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    // The name field is bound as an EditText, so a layout that declares it as a plain TextView
    // fails the type check.
    activity.tvProfileName = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_name, "field 'tvProfileName'", EditText.class);
    activity.tvProfileHeightTo = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_heigh_to, "field 'tvProfileHeightTo'", TextView.class);
    // The ruler widgets are custom classes, and the lookup fails unless the layout uses these
    // types or subclasses of them.
    activity.rulerHeight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_height, "field 'rulerHeight'", CustormRulerView.class);
    activity.tvProfileAgeTo = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_age_to, "field 'tvProfileAgeTo'", TextView.class);
    activity.tvProfileTargetWeightTo = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tv_profile_target_weight_to, "field 'tvProfileTargetWeightTo'", TextView.class);
    activity.rulerWeight = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_weight, "field 'rulerWeight'", RulerViewWeight.class);
    // The save button's field is spelled tvProgileSave, and the error description repeats that
    // spelling, so renaming the field means changing both.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.tv_user_save, "field 'tvProgileSave' and method 'onViewClicked'");
    activity.tvProgileSave = Utils.castView(view, com.dornenex.healthu.R.id.tv_user_save, "field 'tvProgileSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
    activity.rulerAge = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.ruler_age, "field 'rulerAge'", RulerViewAge.class);
    activity.rbProfileMale = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rb_profile_male, "field 'rbProfileMale'", RadioButton.class);
    activity.rbProfileFemale = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rb_profile_female, "field 'rbProfileFemale'", RadioButton.class);
    activity.rgSelectSex = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.rg_SelectSex, "field 'rgSelectSex'", RadioGroup.class);
    activity.tvUnit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvUnit, "field 'tvUnit'", TextView.class);
    activity.tvUnitValue = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.tvUnitValue, "field 'tvUnitValue'", TextView.class);
    activity.weightUnit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.weightUnit, "field 'weightUnit'", TextView.class);
    activity.mDeviceHeadTV = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mDeviceHeadTV, "field 'mDeviceHeadTV'", ImageView.class);
    activity.heightUnit = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.heightUnit, "field 'heightUnit'", TextView.class);
    activity.weightUnitSwitchView = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.user_info_weight_unit_switch_view, "field 'weightUnitSwitchView'", LinearLayout.class);
    activity.mHeightSelectCL = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mHeightSelectCL, "field 'mHeightSelectCL'", ConstraintLayout.class);
    activity.mUserHeightCL = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mUserHeightCL, "field 'mUserHeightCL'", ConstraintLayout.class);
    activity.mHeightSelectTV = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mHeightSelectTV, "field 'mHeightSelectTV'", TextView.class);
    activity.mHeightValueTV = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mHeightValueTV, "field 'mHeightValueTV'", TextView.class);
    activity.mUserBirthdayCL = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mUserBirthdayCL, "field 'mUserBirthdayCL'", ConstraintLayout.class);
    activity.mBirthdayValueTV = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mBirthdayValueTV, "field 'mBirthdayValueTV'", TextView.class);
    activity.mSpecialModeCL = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.mSpecialModeCL, "field 'mSpecialModeCL'", ConstraintLayout.class);
    activity.switch_AthleteMode = Utils.findRequiredViewAsType(source, com.dornenex.healthu.R.id.switch_AthleteMode, "field 'switch_AthleteMode'", Switch.class);
    // This view is bound only for its click, and no activity field is set, so unbind() only has to
    // clear its listener and the stored reference.
    view = Utils.findRequiredView(source, com.dornenex.healthu.R.id.mUserDeviceHead, "method 'onViewClicked'");
    userDeviceHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled first, so a second unbind() throws at once instead
    // of clearing already-cleared state.
    UserInfoEditActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    // Nulling each activity field drops the activity's references to the layout's views.
    activity.iv_Left = null;
    activity.tvTitle = null;
    activity.ivTitleShare = null;
    activity.tv_tab_et = null;
    activity.tvTabEtTo = null;
    activity.ivProfileIcon = null;
    activity.tvProfileName = null;
    activity.tvProfileHeightTo = null;
    activity.rulerHeight = null;
    activity.tvProfileAgeTo = null;
    activity.tvProfileTargetWeightTo = null;
    activity.rulerWeight = null;
    activity.tvProgileSave = null;
    activity.rulerAge = null;
    activity.rbProfileMale = null;
    activity.rbProfileFemale = null;
    activity.rgSelectSex = null;
    activity.tvUnit = null;
    activity.tvUnitValue = null;
    activity.weightUnit = null;
    activity.mDeviceHeadTV = null;
    activity.heightUnit = null;
    activity.weightUnitSwitchView = null;
    activity.mHeightSelectCL = null;
    activity.mUserHeightCL = null;
    activity.mHeightSelectTV = null;
    activity.mHeightValueTV = null;
    activity.mUserBirthdayCL = null;
    activity.mBirthdayValueTV = null;
    activity.mSpecialModeCL = null;
    activity.switch_AthleteMode = null;

    // Each listener is an inner object that refers to this binding and to the activity, so
    // clearing it stops the view from keeping both reachable. The six references are non-null here
    // because the constructor either set all of them or threw.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvTabEtView.setOnClickListener(null);
    tvTabEtView = null;
    tvTabEtToView.setOnClickListener(null);
    tvTabEtToView = null;
    ivProfileIconView.setOnClickListener(null);
    ivProfileIconView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    userDeviceHeadView.setOnClickListener(null);
    userDeviceHeadView = null;
  }
}
