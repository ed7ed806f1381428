/*
 * Connects the settings screen's layout to its activity. The constructor looks up each required
 * view inside the given root, stores typed references in the activity's fields, and attaches a
 * debouncing click listener to the clickable ones. Every such listener forwards to the activity's
 * single onClick and passes it the clicked view. The clickable views are also kept in this
 * object's own fields, so unbind can detach their listeners after clearing every field it filled
 * on the activity. The constructor runs once, after the layout is inflated; unbind may run at most
 * once, since a second call throws.
 */
package com.dornenex.healthu.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dornenex.healthu.R;

/**
 * Implements Unbinder so the owner can keep the result of binding and release it when the view
 * hierarchy goes away. It holds no state beyond the activity reference and the views that carry
 * listeners.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Target of the binding. It stays non-null from construction until unbind, which uses null here
   * as its already-cleared marker.
   */
  public SettingActivity activity;

  /**
   * Each of these views got a click listener in the constructor and is kept so unbind can remove
   * it. Some, such as those looked up with just "method 'onClick'", are not stored on the activity
   * at all, so these fields are their only reference.
   */
  public View personalNameView;
  public View personalLogInView;
  public View logOutView;
  public View switchingLayoutView;
  public View personalIconView;
  public View facebookLayoutView;
  public View linkedinLayoutView;
  public View samsungHealthLayoutView;
  public View backView;
  public View modifyView;
  public View syncQuestionView;
  public View targetWeightLayoutView;
  public View problemEmailLayoutView;
  public View bindingLayoutView;
  public View familyLayoutView;
  public View googleFitLayoutView;
  public View fitBitLayoutView;
  public View privacyLayoutView;
  public View personalLayoutView;
  public View aboutLayoutView;
  public View languageLayoutView;
  public View themeColorLayoutView;
  public View mainInterfaceEditLayoutView;
  public View clockLayoutView;

  public View privacyUserLayoutView;

  /**
   * Must run on the main thread because it reads the view tree and sets listeners. Lookups happen
   * in source order, so a missing or mistyped view throws partway, leaving earlier activity fields
   * assigned and earlier listeners attached.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity activity, View source) {
    // Kept only for unbind. The listeners below capture the constructor parameter, not this field,
    // so clearing the field later does not stop clicks from reaching the activity.
    this.activity = activity;

    // findRequiredView throws IllegalStateException when no view with this id exists under source.
    // The description string is used only to build that error message, which names the field and
    // method the view was meant for.
    View tvPersonalName = Utils.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName' and method 'onClick'");
    // castView checks the found view against TextView and throws if the layout declares a
    // different type. Changing the widget in XML therefore means changing this class and the
    // activity field together.
    activity.tvPersonalName = Utils.castView(tvPersonalName, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
    // Kept as a plain View because unbind only needs setOnClickListener, which every View has.
    personalNameView = tvPersonalName;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before it has
    // re-enabled itself after the previous one. That enabled flag is shared by all such listeners,
    // so a click here briefly blocks clicks on every other bound view as well.
    tvPersonalName.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            // All bound views route to this one method with the clicked view as the argument. That
            // argument is the only way the activity can tell which row or button was pressed.
            activity.onClick(p0);
          }
        });

    View tvPersonalLogIn = Utils.findRequiredView(source, R.id.tv_personal_log_in, "field 'tvPersonalLogIn' and method 'onClick'");
    activity.tvPersonalLogIn = Utils.castView(tvPersonalLogIn, R.id.tv_personal_log_in, "field 'tvPersonalLogIn'", TextView.class);
    personalLogInView = tvPersonalLogIn;
    tvPersonalLogIn.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            activity.onClick(p0);
          }
        });

    View tvLogOut = Utils.findRequiredView(source, R.id.tv_log_out, "field 'tvLogOut' and method 'onClick'");
    activity.tvLogOut = Utils.castView(tvLogOut, R.id.tv_log_out, "field 'tvLogOut'", TextView.class);
    logOutView = tvLogOut;
    tvLogOut.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            activity.onClick(p0);
          }
        });

    // Cast to ConstraintLayout, so the matching activity field must be declared with that type or
    // one of its supertypes.
    View ll3Switching = Utils.findRequiredView(source, R.id.ll_3_switching, "field 'll3Switching' and method 'onClick'");
    activity.ll3Switching = Utils.castView(ll3Switching, R.id.ll_3_switching, "field 'll3Switching'", ConstraintLayout.class);
    switchingLayoutView = ll3Switching;
    ll3Switching.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            activity.onClick(p0);
          }
        });

    View ivPersonalIcon = Utils.findRequiredView(source, R.id.iv_personal_icon, "field 'ivPersonalIcon' and method 'onClick'");
    activity.ivPersonalIcon = Utils.castView(ivPersonalIcon, R.id.iv_personal_icon, "field 'ivPersonalIcon'", ImageView.class);
    personalIconView = ivPersonalIcon;
    ivPersonalIcon.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            activity.onClick(p0);
          }
        });

    // findRequiredViewAsType combines the lookup and the type check of the two-call pattern above.
    // It is used for views that need only a field and no listener, so this toggle's changes are
    // not handled here.
    activity.tbSwitching = Utils.findRequiredViewAsType(source, R.id.tb_switching, "field 'tbSwitching'", ToggleButton.class);

    activity.lyRemindTone = Utils.findRequiredViewAsType(source, R.id.lyRemindTone, "field 'lyRemindTone'", ConstraintLayout.class);

    activity.tbRemindTone = Utils.findRequiredViewAsType(source, R.id.tbRemindTone, "field 'tbRemindTone'", ToggleButton.class);

    activity.tvGooleFit = Utils.findRequiredViewAsType(source, R.id.tv_goole_fit, "field 'tvGooleFit'", TextView.class);

    activity.tvFitBit = Utils.findRequiredViewAsType(source, R.id.tv_fit_bit, "field 'tvFitBit'", TextView.class);

    activity.tvPersonalLogInGed = Utils.findRequiredViewAsType(source, R.id.tv_personal_log_in_ged, "field 'tvPersonalLogInGed'", TextView.class);

    // The whole row layout is made clickable, while its label below is bound separately for
    // display only.
    View lyFacebook = Utils.findRequiredView(source, R.id.lyFacebook, "field 'lyFacebook' and method 'onClick'");
    activity.lyFacebook = Utils.castView(lyFacebook, R.id.lyFacebook, "field 'lyFacebook'", ConstraintLayout.class);
    facebookLayoutView = lyFacebook;
    lyFacebook.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    activity.tvFacebook = Utils.findRequiredViewAsType(source, R.id.tvFacebook, "field 'tvFacebook'", TextView.class);

    View lyLinkedin = Utils.findRequiredView(source, R.id.lyLinkedin, "field 'lyLinkedin' and method 'onClick'");
    // Unlike the neighbouring rows, this one is cast to LinearLayout. Switching the layout to
    // another container type makes castView throw here.
    activity.lyLinkedin = Utils.castView(lyLinkedin, R.id.lyLinkedin, "field 'lyLinkedin'", LinearLayout.class);
    linkedinLayoutView = lyLinkedin;
    lyLinkedin.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    activity.tvLinkedin = Utils.findRequiredViewAsType(source, R.id.tvLinkedin, "field 'tvLinkedin'", TextView.class);


    View llSamsungHealth = Utils.findRequiredView(source, R.id.ll_samsung_health, "field 'llSamsungHealth' and method 'onClick'");
    activity.llSamsungHealth = Utils.castView(llSamsungHealth, R.id.ll_samsung_health, "field 'llSamsungHealth'", ConstraintLayout.class);
    samsungHealthLayoutView = llSamsungHealth;
    llSamsungHealth.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    activity.tvSamsungHealth = Utils.findRequiredViewAsType(source, R.id.tv_samsung_health, "field 'tvSamsungHealth'", TextView.class);

    // Routed to the same onClick as the setting rows, so the back action is also chosen inside
    // that method from the view passed in.
    View mBackIV = Utils.findRequiredView(source, R.id.mBackIV, "field 'mBackIV' and method 'onClick'");
    activity.mBackIV = Utils.castView(mBackIV, R.id.mBackIV, "field 'mBackIV'", ImageView.class);
    backView = mBackIV;
    mBackIV.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    // This id comes from the com.dornenex.gplus R class, not this package's R. The view with that id
    // must still be inside source, or the lookup throws.
    activity.tvTitle = Utils.findRequiredViewAsType(source, com.dornenex.gplus.R.id.tv_title, "field 'tvTitle'", TextView.class);

    View mModifyTV = Utils.findRequiredView(source, R.id.mModifyTV, "field 'mModifyTV' and method 'onClick'");
    activity.mModifyTV = Utils.castView(mModifyTV, R.id.mModifyTV, "field 'mModifyTV'", TextView.class);
    modifyView = mModifyTV;
    mModifyTV.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });
    // The following labels are bound for display only and get no listener. unbind still clears
    // each of them on the activity.
    activity.tv_binding = Utils.findRequiredViewAsType(source, R.id.tv_binding, "field 'tv_binding'", TextView.class);

    activity.tv_switching = Utils.findRequiredViewAsType(source, R.id.tv_switching, "field 'tv_switching'", TextView.class);

    activity.tv_family = Utils.findRequiredViewAsType(source, R.id.tv_family, "field 'tv_family'", TextView.class);

    activity.tv_RemindTone = Utils.findRequiredViewAsType(source, R.id.tv_RemindTone, "field 'tv_RemindTone'", TextView.class);

    activity.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);

    activity.tv_themeColor = Utils.findRequiredViewAsType(source, R.id.tv_themeColor, "field 'tv_themeColor'", TextView.class);

    activity.tv_mainInterfaceEdit = Utils.findRequiredViewAsType(source, R.id.tv_mainInterfaceEdit, "field 'tv_mainInterfaceEdit'", TextView.class);

    activity.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);

    activity.tv_problem_email = Utils.findRequiredViewAsType(source, R.id.tv_problem_email, "field 'tv_problem_email'", TextView.class);

    activity.tv_FAQ = Utils.findRequiredViewAsType(source, R.id.tv_FAQ, "field 'tv_FAQ'", TextView.class);

    activity.tv_about = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tv_about'", TextView.class);

    // The local name differs from both the id and the activity field. Only the id decides which
    // view is found, and the description string names the field, so an error message still points
    // at mSyncQuestion.
    View iv_sync = Utils.findRequiredView(source, R.id.iv_personal_sync_question, "field 'mSyncQuestion' and method 'onClick'");
    activity.mSyncQuestion = Utils.castView(iv_sync, R.id.iv_personal_sync_question, "field 'mSyncQuestion'", ImageView.class);
    syncQuestionView = iv_sync;
    iv_sync.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });



    // This row is both stored on the activity and clickable, so unbind handles it twice: once when
    // clearing fields and once when removing listeners.
    View ll_1_target_weight = Utils.findRequiredView(source, R.id.ll_1_target_weight, "field 'll_1_target_weight' and method 'onClick'");
    activity.ll_1_target_weight = Utils.castView(ll_1_target_weight, R.id.ll_1_target_weight, "field 'll_1_target_weight'", ConstraintLayout.class);
    targetWeightLayoutView = ll_1_target_weight;
    ll_1_target_weight.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    // These value labels get no listener of their own, so a tap on them is handled only through
    // whatever clickable ancestor contains them.
    activity.mTargetWeightValueTV = Utils.findRequiredViewAsType(source, R.id.mTargetWeightValueTV, "field 'mTargetWeightValueTV'", TextView.class);

    activity.mBindingDevicesNumberTV = Utils.findRequiredViewAsType(source, R.id.mBindingDevicesNumberTV, "field 'mBindingDevicesNumberTV'", TextView.class);

    activity.mUnitValueTV = Utils.findRequiredViewAsType(source, R.id.mUnitValueTV, "field 'mUnitValueTV'", TextView.class);

    activity.mFamilyNumberTV = Utils.findRequiredViewAsType(source, R.id.mFamilyNumberTV, "field 'mFamilyNumberTV'", TextView.class);

    activity.mLanguageTV = Utils.findRequiredViewAsType(source, R.id.mLanguageTV, "field 'mLanguageTV'", TextView.class);

    View ll_8_problem_email = Utils.findRequiredView(source, R.id.ll_8_problem_email, "field 'll_8_problem_email' and method 'onClick'");
    activity.ll_8_problem_email = Utils.castView(ll_8_problem_email, R.id.ll_8_problem_email, "field 'll_8_problem_email'", ConstraintLayout.class);
    problemEmailLayoutView = ll_8_problem_email;
    ll_8_problem_email.setOnClickListener(
            new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
              activity.onClick(p0);
            }
    });

    // From here on the description mentions only the method. These rows have no activity field, so
    // the found view is kept only in this object's field, and a missing id still throws.
    View ll_2_binding = Utils.findRequiredView(source, R.id.ll_2_binding, "method 'onClick'");
    bindingLayoutView = ll_2_binding;
    ll_2_binding.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_4_family = Utils.findRequiredView(source, R.id.ll_4_family, "method 'onClick'");
    familyLayoutView = ll_4_family;
    ll_4_family.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_5_goole_fit = Utils.findRequiredView(source, R.id.ll_5_goole_fit, "method 'onClick'");
    googleFitLayoutView = ll_5_goole_fit;
    ll_5_goole_fit.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_6_fit_bit = Utils.findRequiredView(source, R.id.ll_6_fit_bit, "method 'onClick'");
    fitBitLayoutView = ll_6_fit_bit;
    ll_6_fit_bit.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_7_privacy = Utils.findRequiredView(source, R.id.ll_7_privacy, "method 'onClick'");
    privacyLayoutView = ll_7_privacy;
    ll_7_privacy.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_9_personal = Utils.findRequiredView(source, R.id.ll_9_personal, "method 'onClick'");
    personalLayoutView = ll_9_personal;
    ll_9_personal.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_10_about = Utils.findRequiredView(source, R.id.ll_10_about, "method 'onClick'");
    aboutLayoutView = ll_10_about;
    ll_10_about.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_language = Utils.findRequiredView(source, R.id.ll_language, "method 'onClick'");
    languageLayoutView = ll_language;
    ll_language.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_themeColor = Utils.findRequiredView(source, R.id.ll_themeColor, "method 'onClick'");
    themeColorLayoutView = ll_themeColor;
    ll_themeColor.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_mainInterfaceEdit = Utils.findRequiredView(source, R.id.ll_mainInterfaceEdit, "method 'onClick'");
    mainInterfaceEditLayoutView = ll_mainInterfaceEdit;
    ll_mainInterfaceEdit.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    View ll_4_clock = Utils.findRequiredView(source, R.id.ll_4_clock, "method 'onClick'");
    clockLayoutView = ll_4_clock;
    ll_4_clock.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

    // Last lookup. If it fails, every earlier view already has a live listener forwarding to the
    // activity, and no Unbinder is returned to remove them.
    View ll_7_privacy_user = Utils.findRequiredView(source, R.id.ll_7_privacy_user, "method 'onClick'");
    privacyUserLayoutView = ll_7_privacy_user;
    ll_7_privacy_user.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View p0) {
                activity.onClick(p0);
              }
            });

  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled before the clearing starts.
    SettingActivity target = this.activity;
    // A second call finds null here and throws, so callers must track whether they have already
    // unbound, for example by dropping their reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Marked cleared before any other step, so if a later line threw, a retry would hit the
    // exception above rather than run again.
    this.activity = null;

    // Only fields that the constructor filled are cleared here. Views that got just a listener
    // have no activity field to clear.
    target.tvPersonalName = null;
    target.tvPersonalLogIn = null;
    target.tvLogOut = null;

    target.ll3Switching = null;

    target.ivPersonalIcon = null;

    target.tbSwitching = null;

    target.lyRemindTone = null;

    target.tbRemindTone = null;

    target.tvGooleFit = null;

    target.tvFitBit = null;

    target.tvPersonalLogInGed = null;

    target.lyFacebook = null;

    target.tvFacebook = null;

    target.lyLinkedin = null;

    target.tvLinkedin = null;

    target.llSamsungHealth = null;

    target.tvSamsungHealth = null;

    target.mBackIV = null;

    // Cleared like the rest even though its id came from the other package's R class.
    target.tvTitle = null;

    target.mModifyTV = null;

    target.tv_binding = null;

    target.tv_switching = null;

    target.tv_family = null;

    target.tv_RemindTone = null;

    target.tv_language = null;

    target.tv_themeColor = null;

    target.tv_mainInterfaceEdit = null;

    target.tv_privacy = null;

    target.tv_problem_email = null;

    target.tv_FAQ = null;

    target.tv_about = null;

    target.mSyncQuestion = null;

    target.ll_1_target_weight = null;

    target.mTargetWeightValueTV = null;

    target.mBindingDevicesNumberTV = null;

    target.mUnitValueTV = null;

    target.mFamilyNumberTV = null;

    target.mLanguageTV = null;

    target.ll_8_problem_email = null;

    // Removing the listener breaks the path from the view back to the activity, because each
    // listener captured the activity directly. Nulling the field afterwards only drops this
    // object's own reference.
    personalNameView.setOnClickListener(null);
    personalNameView = null;
    personalLogInView.setOnClickListener(null);
    personalLogInView = null;
    logOutView.setOnClickListener(null);
    logOutView = null;
    switchingLayoutView.setOnClickListener(null);
    switchingLayoutView = null;
    personalIconView.setOnClickListener(null);
    personalIconView = null;
    facebookLayoutView.setOnClickListener(null);
    facebookLayoutView = null;
    linkedinLayoutView.setOnClickListener(null);
    linkedinLayoutView = null;
    samsungHealthLayoutView.setOnClickListener(null);
    samsungHealthLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    syncQuestionView.setOnClickListener(null);
    syncQuestionView = null;
    targetWeightLayoutView.setOnClickListener(null);
    targetWeightLayoutView = null;
    problemEmailLayoutView.setOnClickListener(null);
    problemEmailLayoutView = null;
    bindingLayoutView.setOnClickListener(null);
    bindingLayoutView = null;
    familyLayoutView.setOnClickListener(null);
    familyLayoutView = null;
    googleFitLayoutView.setOnClickListener(null);
    googleFitLayoutView = null;
    fitBitLayoutView.setOnClickListener(null);
    fitBitLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
    personalLayoutView.setOnClickListener(null);
    personalLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    languageLayoutView.setOnClickListener(null);
    languageLayoutView = null;
    themeColorLayoutView.setOnClickListener(null);
    themeColorLayoutView = null;
    mainInterfaceEditLayoutView.setOnClickListener(null);
    mainInterfaceEditLayoutView = null;
    clockLayoutView.setOnClickListener(null);
    clockLayoutView = null;
    // Last view handled. After this the object holds no references and cannot be bound again,
    // since binding happens only in the constructor.
    privacyUserLayoutView.setOnClickListener(null);
    privacyUserLayoutView = null;
  }
}
