/*
 * Drives the settings and profile screen: it shows the account header, unit, device, family,
 * target weight, language and sync states, opens the matching sub-screens, and links or unlinks
 * Facebook and LinkedIn accounts. Screen text and state are rebuilt in onResume from
 * settingManager, preferences and the local databases, so values changed on other screens appear
 * on return. Third-party bindings are kept as two ObjBean records, linkedinObjBean and
 * facebookObjBean, which are mirrored as JSON in settingManager and synced from the server by
 * get3rdBindList; an empty openId marks a record as unbound. The LinkedIn path runs
 * srcLinkinLogin, then srcLnGetPersonMsg, then bind3rd2Server, with one loading dialog held open
 * across these steps. EventBus string events keep the unit toggle in sync and can close the screen
 * or start logout.
 */
package com.dornenex.healthu.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.device.DeviceListActivity;
import com.dornenex.healthu.business.mine.subActivity.themeColor.activity.ThemeColorActivity;
import com.dornenex.healthu.business.wifi.WifiFaqSelectActivity;
import com.dornenex.healthu.clock.AlarmClockActivity;
import com.dornenex.healthu.entity.ThirdLnErrorCode;
import com.dornenex.healthu.entity.ThirdLnGetPersonBean;
import com.dornenex.healthu.entity.ThirdLnResponseData;
import com.dornenex.healthu.entity.ThirdPartyBindBean;
import com.dornenex.healthu.entity.ThirdPartyBindListBean;
import com.dornenex.healthu.entity.ThirdPartyUnbindBean;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISession;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAppErrorCode;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.internals.LIAppVersion;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStack;
import unnamed.ActivityNavigator;
import unnamed.ChannelUtils;
import unnamed.CommonDialog;
import unnamed.DeviceInfoDbHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.BodyScaleUtils;
import unnamed.EmailUtil;
import unnamed.HttpCallback2;
import unnamed.HttpResponse;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.JsonUtils;
import unnamed.LoadingDialog;
import unnamed.Logger;
import unnamed.PreferenceUtil;
import unnamed.ServerApi;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.UserInfoDbManager;
import unnamed.UserPrefs;
import unnamed.UserSessionManager;

/**
 * 功能:设置的主界面activity
 */

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    // 控件的声明
    @BindView(R.id.ll_3_switching)
    public ConstraintLayout ll3Switching;                        // 切换单位布局
    /**
     * Checked state mirrors settingManager.getUnitCode(): code 0 means checked and any other code
     * means unchecked, both in initData and in onEvent.
     */
    @BindView(R.id.tb_switching)
    public ToggleButton tbSwitching;                              // 切换单位按钮
    @BindView(R.id.ll_8_problem_email)
    public ConstraintLayout ll_8_problem_email;                  // 反馈的联系方式 布局
    @BindView(R.id.mModifyTV)
    public TextView mModifyTV;                                    // 用户信息
    @BindView(R.id.tv_language)
    public TextView tv_language;                                  // 语言的一个TextView
    @BindView(R.id.mLanguageTV)
    public TextView mLanguageTV;                                  // 语言
    @BindView(R.id.tv_switching)
    public TextView tv_switching;                                 // 切换单位 TextView
    @BindView(R.id.tv_themeColor)
    public TextView tv_themeColor;                               // 主题颜色TextView控件
    /**
     * Shows open or close for the settingManager.isSamsungHealthSwitch() flag, refreshed on each
     * onResume.
     */
    @BindView(R.id.tv_samsung_health)
    public TextView tvSamsungHealth;
    @BindView(R.id.tv_binding)
    public TextView tv_binding;                                  // 绑定的TextView
    @BindView(R.id.tv_family)
    public TextView tv_family;                                   // 家庭成员的TextView
    @BindView(R.id.tv_RemindTone)
    public TextView tv_RemindTone;                               // 提示音的TextView
    @BindView(R.id.tv_privacy)
    public TextView tv_privacy;                                  // 隐私的TextView
    @BindView(R.id.tv_FAQ)
    public TextView tv_FAQ;                                      // 常见问题的TextView
    @BindView(R.id.tv_about)
    public TextView tv_about;                                    // 关于的TextView
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;                                     // 头布局的标题
    @BindView(R.id.tv_problem_email)
    public TextView tv_problem_email;                            // 联系开发人员
    @BindView(R.id.mBackIV)
    public ImageView mBackIV;                                    // 返回按钮
    @BindView(R.id.mTargetWeightValueTV)
    public TextView mTargetWeightValueTV;                        // 设置目标体重的TextView
    @BindView(R.id.ll_1_target_weight)
    public ConstraintLayout ll_1_target_weight;                  // 设置目标体重的布局
    @BindView(R.id.tv_mainInterfaceEdit)
    public TextView tv_mainInterfaceEdit;                        // 首页编辑的TextView
    @BindView(R.id.iv_personal_icon)
    public ImageView ivPersonalIcon;                             // 头像
    @BindView(R.id.tv_personal_log_in)
    public TextView tvPersonalLogIn;                             // 登录
    @BindView(R.id.tv_personal_log_in_ged)
    public TextView tvPersonalLogInGed;                             // 登录状态
    @BindView(R.id.tv_personal_name)
    public TextView tvPersonalName;                              // 个人名字
    @BindView(R.id.mBindingDevicesNumberTV)
    public TextView mBindingDevicesNumberTV;                     // 绑定的设备数
    @BindView(R.id.mFamilyNumberTV)
    public TextView mFamilyNumberTV;                             // 家庭成员的数量
    @BindView(R.id.mUnitValueTV)
    public TextView mUnitValueTV;                                // 当前的体重体脂单位
    @BindView(R.id.lyRemindTone)
    public ConstraintLayout lyRemindTone;                        // 提示音
    @BindView(R.id.tbRemindTone)
    public ToggleButton tbRemindTone;                            // 提示音的按钮开关
    @BindView(R.id.iv_personal_sync_question)
    public ImageView mSyncQuestion;                              // 问题同步
    @BindView(R.id.tv_log_out)
    public TextView tvLogOut;                                    // logOut
    /**
     * Hidden in both branches of the login check in onResume, so the LinkedIn row is not shown on
     * this screen.
     */
    @BindView(R.id.lyLinkedin)
    public LinearLayout lyLinkedin;
    @BindView(R.id.ll_samsung_health)
    public ConstraintLayout llSamsungHealth;

    /**
     * Tapping this row runs bindOrUnbindThird(1); the label is set by refresh3rdBindStatus to
     * bound or unbound.
     */
    @BindView(R.id.lyFacebook)
    public ConstraintLayout lyFacebook;
    @BindView(R.id.tvLinkedin)
    public TextView tvLinkedin;
    @BindView(R.id.tvFacebook)
    public TextView tvFacebook;
    /**
     * Label reads the "isChecked" preference in onResume, and logout sets that key to false.
     */
    @BindView(R.id.tv_goole_fit)
    public TextView tvGooleFit;
    /**
     * Label reads the "fit_bit_isChecked" preference in onResume; initData and logout can set that
     * key to false.
     */
    @BindView(R.id.tv_fit_bit)
    public TextView tvFitBit;

    public Unbinder unbinder;
    /**
     * Same object as this, kept as a field so anonymous callbacks can pass the activity; onDestroy
     * sets it to null.
     */
    public Activity thisActivity = null;
    /**
     * LinkedIn v1 profile request with a field selector; srcLnGetPersonMsg reads only the id,
     * formatted name and email address from the reply.
     */
    private static final String API_URL = "https://api.linkedin.com/v1/people/~:(" +
            "id," +
            "first-name," +
            "last-name," +
            "formatted-name," +
            "num-connections," +
            "email-address," +
            "picture-url)";

    /**
     * Set in srcLnUpdateState from LISessionManager.getInstance, so it holds the SDK singleton
     * once that method has run.
     */
    public LISessionManager liSessionManager;
    /**
     * Profile values from the last successful LinkedIn profile fetch; the id and formatted name
     * are passed on to bind3rd2Server.
     */
    public String userOpenId;
    public String userNickName;
    public String userEmail;
    /**
     * Result of the last session check; lkinAccessToken is replaced only when this is true, so an
     * invalid session keeps the token from before.
     */
    public boolean accessTokenValid;
    public com.linkedin.platform.AccessToken lkinAccessToken;
    public AccessToken fbAccessToken;
    public Gson gson = new Gson();
    /**
     * In-memory bind record for Facebook (type 1); openId holds the account id, and an empty or
     * null openId is read as unbound by refresh3rdBindStatus and bindOrUnbindThird.
     */
    public ThirdPartyBindListBean.ObjBean facebookObjBean;
    /**
     * In-memory bind record for LinkedIn (type 0), with the same empty-openId rule as
     * facebookObjBean.
     */
    public ThirdPartyBindListBean.ObjBean linkedinObjBean;
    public CallbackManager fbCallbackManager;
    public ConstraintLayout ll_7_privacy_user;

    /**
     * Built when the activity object is created; its messages act on this activity through a weak
     * reference.
     */
    public ActivityHandler handler = new ActivityHandler(this);

    /**
     * Applies the push_left slide animation on every close that goes through finish, including the
     * back arrow and the language-refresh event.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Maps message codes to dialog and toast actions on the main looper; holding the activity
     * through a WeakReference means a message that arrives after the activity is collected does
     * nothing.
     */
    public class ActivityHandler extends Handler {
        public WeakReference<SettingActivity> activityRef;

        public ActivityHandler(SettingActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // get() returns null once the activity has been garbage collected, and the early
            // return skips every case in that state.
            final SettingActivity activity = activityRef.get();
            if (activity == null) return;

            // Code -1 only closes the loading dialog, code 2 closes it and shows the auth-failure
            // toast, code 3 closes it and shows the auth-cancelled toast; any other code is
            // ignored.
            switch (msg.what) {
                case -1:
                    activity.closeLoadingDialog();
                    break;

                case 2:
                    activity.closeLoadingDialog();
                    ToastUtils.showLongText(activity.context, activity.getString(R.string.authFail));
                    break;

                case 3:
                    activity.closeLoadingDialog();
                    ToastUtils.showLongText(activity.context, activity.getString(R.string.authCancel));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    /**
     * Runs one-time setup: it registers for EventBus strings, hides rows by locale and build
     * channel, and starts the server bind-list request when logged in.
     */
    @Override
    public void initView() {
        thisActivity = this;
        // The isRegistered guard keeps a second call from throwing, since EventBus rejects a
        // duplicate registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A Japanese UI locale hides the unit-switching row completely, whatever unit is stored.
        if(getResources().getConfiguration().locale.getLanguage().equals("ja"))
        {
            ll3Switching.setVisibility(View.GONE);
        }

        tvTitle.setText(R.string.my);                                             //  "我的"
        mBackIV.setVisibility(View.VISIBLE);

        // 用户隐私
        ll_7_privacy_user = findViewById(R.id.ll_7_privacy_user);
        // The user-privacy row is visible only for Chinese outside Taiwan and Hong Kong: zh_CN
        // shows it, zh_TW and zh_HK hide it, and en_US hides it because the language is not zh.
        Locale locale = getResources().getConfiguration().locale;
        String la = locale.getLanguage();
        if (la.contains("zh")) {
            String cy = locale.getCountry();
            if (cy.contains("TW") || cy.contains("HK")) {
                ll_7_privacy_user.setVisibility(View.GONE);
            } else {
                ll_7_privacy_user.setVisibility(View.VISIBLE);
            }
        } else {
            ll_7_privacy_user.setVisibility(View.GONE);
        }

        // The contact-developer row appears only when ChannelUtils reports the "google" channel;
        // the equals call is made on the returned value, so a null channel would throw here.
        if (ChannelUtils.getChannel(context).equals("google")) {
            ll_8_problem_email.setVisibility(View.VISIBLE);
        } else {
            ll_8_problem_email.setVisibility(View.GONE);
        }

        // The linked accounts come from the server.
        if (settingManager.isLoginStatus()) {
            // The reply lands asynchronously in get3rdBindList, which updates the Facebook and
            // LinkedIn labels when it succeeds.
            get3rdBindList();
        }
    }

    /**
     * Attaches change listeners; the unit toggle listener is always set, the tone listener only
     * when appMode is 1.
     */
    @Override
    public void initEvent() {
        tbSwitching.setOnCheckedChangeListener(this);     // event处理的是切换单位的Toggle的声明的控件

        if (MyApplication.appMode == 1) {
            tbRemindTone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Saves the new tone state first and then reports the ST51 tap code.
                    convertToneReminder();
                    clickEventCallBack("ST51");
                }
            });   // 提示音开关的事件处理
        }

    }

    /**
     * Called from onResume, so these values are read again each time the screen returns to the
     * front.
     */
    @Override
    public void initData() {
        // 切换按钮
        if (settingManager.getUnitCode() == 0) {
            tbSwitching.setChecked(true);
        } else {
            tbSwitching.setChecked(false);
        }

        // The tone toggle is loaded from settings only when appMode is 1, even though the row is
        // hidden in both branches.
        if (MyApplication.appMode == 1) {
            lyRemindTone.setVisibility(View.GONE);
            if (settingManager.isToneReminderSwitch()) {
                tbRemindTone.setChecked(true);
            } else {
                tbRemindTone.setChecked(false);
            }
        } else {
            lyRemindTone.setVisibility(View.GONE);
        }

        // These four helpers read settingManager and the local databases and only set label text.
        targetWeight(); // 目标体重的值
        showDevicesNubmber(); // 连接的设备数量
        showUnit(); // 当前的体重体脂的单位
        showPeopleNumber(); // 用户表里面的家庭成员数量

        String language = settingManager.getLanguage();
        mLanguageTV.setText(language);

        // "expires_in" is stored as an absolute time in milliseconds, and 0 is the default meaning
        // nothing is stored, so the check is skipped.
        Long long_expire_in = (Long) PreferenceUtil.get(this, "expires_in", 0L);
        long expire_in = long_expire_in.longValue();
        long now_in = System.currentTimeMillis();
        // Example: with expire_in = 1000 and now_in = 2000 the time has passed, so
        // "fit_bit_isChecked" is reset to false before onResume reads it for its label.
        if (expire_in != 0 && now_in >= expire_in) {//已经过期
            PreferenceUtil.put(getApplication(), "fit_bit_isChecked", false);//过期将其状态设置为false
        }

    }

    /**
     * 切换单位的Toggle的事件处理，EventBus回传
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The toggle does not write the unit itself; the posted event returns to onEvent, which
        // sets the toggle back from the stored unit code, so the toggle shows settingManager's
        // value and not just the tap.
        EventBus.getDefault().post("WEIGHT_UNIT_SWITCH");
        clickEventCallBack("ST48");
    }

    /**
     * One handler for every row, button and label on the screen; the two numeric ids are listed
     * without R constants and fall to the default branch in the switch.
     */
    @OnClick({R.id.iv_personal_sync_question,
            R.id.ll_language,
            R.id.ll_themeColor,
            R.id.ll_mainInterfaceEdit,
            R.id.ll_samsung_health,
            R.id.lyFacebook,
            R.id.lyLinkedin,
            R.id.mBackIV,
            R.id.mModifyTV,
            R.id.ll_2_binding,
            R.id.ll_1_target_weight,
            R.id.ll_3_switching,
            R.id.ll_4_family,
            R.id.ll_5_goole_fit,
            R.id.ll_6_fit_bit,
            R.id.ll_7_privacy,
            R.id.ll_7_privacy_user,
            R.id.ll_8_problem_email,
            R.id.ll_9_personal,
            R.id.ll_4_clock,
            R.id.ll_10_about,
            R.id.tv_log_out,
            R.id.tv_personal_log_in,
            2131362357,
            2131363163})
    public void onClick(View v) {
        // Created per case; cases that use ActivityNavigator or the dialog leave it null.
        Intent intent = null;
        // Each navigating case starts the target screen, plays the push_left slide, and most
        // report a tap code through clickEventCallBack.
        switch (v.getId()) {
            // 返回
            case R.id.mBackIV:
                finish();
                break;
            // 修改
            case R.id.mModifyTV:
                intent = new Intent(thisActivity, UserInfoEditActivity.class);
                intent.putExtra("UPDATE_ADD_DELETE_USER", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST37");
                break;
            // 个人登录
            case R.id.tv_personal_log_in:
                // Sets the static MainActivity flag before opening login, and PERSON_LOGIN_TO_MAIN
                // = 1 tells the login screen where it was opened from.
                MainActivity.flagOfflineModeBindNewDevice = true;
                intent = new Intent(thisActivity, LoginActivity.class);
                intent.putExtra("PERSON_LOGIN_TO_MAIN", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST36");
                break;
            // 目标体重
            case R.id.ll_1_target_weight: // 目标体重
                intent = new Intent(this, TargetWeightActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.ll_language:
                intent = new Intent(this, LanguageListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST54");
                break;

            case R.id.ll_samsung_health:
                intent = new Intent(this, SamsungActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            case R.id.lyFacebook:
                // 1 selects Facebook and 0 selects LinkedIn, the same codes used as thirdType by
                // the server calls and the stored records.
                bindOrUnbindThird(1);
                break;

            case R.id.lyLinkedin:
                bindOrUnbindThird(0);
                break;

            // 设置界面背景主题色
            case R.id.ll_themeColor:
                ActivityNavigator.startActivityWithSlide(this, ThemeColorActivity.class, false);
                clickEventCallBack("ST62");
                break;

            case R.id.ll_mainInterfaceEdit:
                ActivityNavigator.startActivityWithSlide(
                        this, MainInterfaceEditActivity1.class, false);
                clickEventCallBack("ST55");
                break;

            // 绑定设备信息的Activity
            case R.id.ll_2_binding:
                intent = new Intent(thisActivity, DeviceListActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST39");
                break;
            // 切换体重单位
            case R.id.ll_3_switching:
                intent = new Intent(thisActivity, UnitSwitchActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // 家庭成员
            case R.id.ll_4_family:
                intent = new Intent(thisActivity, FamilyActivity.class);
                intent.putExtra("colorTag", 1);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST49");
                break;
            // 闹钟
            case R.id.ll_4_clock:
                intent = new Intent(this, AlarmClockActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // 连接谷歌
            case R.id.ll_5_goole_fit:
                startActivity(new Intent(thisActivity, GoogleFitActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST52");
                break;

            // 连接fitBit
            case R.id.ll_6_fit_bit:
                startActivity(new Intent(thisActivity, FitbitActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST53");
                break;

            // 隐私
            case R.id.ll_7_privacy:
                // Both privacy rows open PrivacyActivity and differ only in the isUserAgree extra:
                // false for this row, true for the user-privacy row.
                intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("isUserAgree", false);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST56");

                break;

            case R.id.ll_7_privacy_user:
                intent = new Intent(this, PrivacyActivity.class);
                intent.putExtra("isUserAgree", true);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST56");
                break;

            // 发送邮件（意见反馈）
            case R.id.ll_8_problem_email:
                // A "zh" language code opens the in-app feedback screen of the feedback library;
                // every other language sends an email with device details built by BodyScaleUtils.
                String language = BodyScaleUtils.getLanguageCode(context);
                if (language.equals("zh")) {
                    FeedbackAPI.openFeedbackActivity();
                } else {
                    EmailUtil.sendEmail(this, "info@support.example", BodyScaleUtils.buildDeviceInfoText(this));
                }
                clickEventCallBack("ST57");
                break;

            // 常见问题
            case R.id.ll_9_personal:
                // The FAQ row opens WifiFaqSelectActivity when appMode is 1 and
                // CommonIssueActivity in every other mode.
                if (MyApplication.appMode == 1) {
                    intent = new Intent(this, WifiFaqSelectActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CommonIssueActivity.class);
                    startActivity(intent);
                }
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST58");
                break;

            // 关于
            case R.id.ll_10_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                clickEventCallBack("ST59");
                break;

            case R.id.tv_log_out:
                // Logout runs only on confirm; the dialog is dismissed on both confirm and cancel.
                showDialog(getString(R.string.isLoginOut), new CommonDialog.CloseListener() {
                    @Override
                    public void onClose(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            logoutStart();
                        }
                        dialog.dismiss();
                    }
                });
                clickEventCallBack("ST61");
                break;

            // 问题同步
            case R.id.iv_personal_sync_question:
                startActivity(new Intent(this, QuestionSyncActivity.class));
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;

            default:
                break;
        }
    }

    /**
     * Clears every local trace of the account and returns to login. The bind records are blanked
     * and saved before resetToDefaults, and the image caches are cleared so the next account does
     * not see this account's avatar.
     */
    private void logoutStart() {
        // Writes blank bind JSON into settingManager before the reset below, which avoids leaving
        // the old openIds in memory.
        clear3rdBindStatus();
        settingManager.resetToDefaults();
        UserSessionManager.getInstance().logout();
        PreferenceUtil.put(context, "fit_bit_isChecked", false);
        PreferenceUtil.put(context, "isChecked", false);
        // The disk cache is cleared on a new thread so file deletion does not block the UI thread,
        // while clearing memory stays on the current thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance(context).clearDiskCache();
            }
        }).start();
        ImageLoader.getInstance(context).clearMemory();


        // The screens of the account that logs out close (the main screen and this one among them).
        ActivityStack.getInstance().finishAll();
        // The intent is built after finishAll; finish only schedules destruction, so this activity
        // can still start the login screen.
        Intent intent = new Intent(this, LoginActivity.class);
        MainActivity.flagOfflineModeBindNewDevice = true;
        // PARAMS_LOGIN = 2 and LOGOUT_FROM_MY_FRAGMENT_TO_MAIN = 1 tell LoginActivity that it was
        // reached through logout.
        intent.putExtra("PARAMS_LOGIN", 2);
        intent.putExtra("LOGOUT_FROM_MY_FRAGMENT_TO_MAIN", 1);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 切换单位的EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String message) {
        // Delivered on the main thread because of ThreadMode.MAIN, so views can be changed
        // directly; strings that match no branch are ignored.
        if (message.equals("WEIGHT_UNIT_SWITCH")) {
            // 切换按钮
            if (settingManager.getUnitCode() == 0) {
                tbSwitching.setChecked(true);
            } else {
                tbSwitching.setChecked(false);
            }
        } else if (message.equals("EVENT_STRING_TEST_SERVER_CHANGE")) {
        } else if (message.equals("EVENT_REFRESH_LANGUAGE")) {
            // A language change closes this screen, and EVENT_STRING_TEST_SERVER_CHANGE is
            // received with no action.
            finish();
        }
        else if (message.equals("LOGOUT_ACCOUNT_FROM_DESTROY")) {
            // Lets other parts of the app force the same logout steps as the confirm dialog.
            logoutStart();
        }
    }

    /**
     * Forwards sign-in results to the SDK that started them, keyed by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 3672 go to LISessionManager, which then calls the AuthListener
        // set in srcLinkinLogin; results with 64206 go to the Facebook CallbackManager.
        if (requestCode == 3672) {
            LISessionManager.getInstance(context).onActivityResult(thisActivity,
                    requestCode, resultCode, data);

        } else if (requestCode == 64206) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Cleans up in reverse of initView before the base class tears down.
     */
    @Override
    public void onDestroy() {
        // LoadingDialog is reached through getInstance, so it is dismissed here to avoid leaving
        // it shown for a destroyed activity.
        closeLoadingDialog();
        thisActivity = null;
        // After this no EventBus string reaches this instance; initView's guard allows registering
        // again in a new instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds the screen each time it returns to the front: strings and theme first, then
     * settings values, then the account header and sync labels.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 翻译的规范化
        initLanguage();
        initTheme();

        initData();

        // 用于判断是否已经登录
        boolean isLogin = settingManager.isLoginStatus();
        // Gender 1 selects the male avatar and any other value selects the female one.
        String imgUrl = settingManager.getImgUrl();
        int gender = settingManager.getSex();
        // Logged in: the email is shown in place of the login link and the logout button appears.
        // Logged out: the login link shows, logout is hidden, and no_login is shown.
        if (isLogin) {
            tvPersonalLogIn.setVisibility(View.INVISIBLE);
            tvPersonalLogInGed.setVisibility(View.VISIBLE);
            String mail = UserPrefs.getInstance().getEmail();
            tvPersonalLogInGed.setText(mail);
            tvLogOut.setVisibility(View.VISIBLE);
            lyLinkedin.setVisibility(View.GONE);
        } else {
            tvPersonalLogIn.setVisibility(View.VISIBLE);
            tvLogOut.setVisibility(View.GONE);
            tvPersonalLogInGed.setText(R.string.no_login);
            tvPersonalLogInGed.setVisibility(View.VISIBLE);
            lyLinkedin.setVisibility(View.GONE);
        }
        // With no stored image URL, the gender default is loaded as the picture itself; with a
        // URL, the gender default is used only as placeholder and error image while the URL loads.
        if (TextUtils.isEmpty(imgUrl)) {
            ImageRequest options = ImageLoader.with(context).load(gender == 1 ? R.mipmap.family_img_avatar_male : R.mipmap.family_img_avatar_female);
            options.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            options.placeholder(R.mipmap.family_img_avatar_male);
            options.error(R.mipmap.family_img_avatar_male);
            options.into(ivPersonalIcon);
        } else {
            ImageRequest options = ImageLoader.with(context)
                    .load(imgUrl);
            options.placeholder(gender == 1 ? R.mipmap.family_img_avatar_male : R.mipmap.family_img_avatar_female);
            options.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            options.error(gender == 1 ? R.mipmap.family_img_avatar_male : R.mipmap.family_img_avatar_female);
            options.into(ivPersonalIcon);
        }
        // An empty username leaves the name text unchanged from the layout or from the last
        // non-empty value.
        if (!TextUtils.isEmpty(settingManager.getUsername())) {
            tvPersonalName.setText(settingManager.getUsername());   // 个人名字
        }

        // Each label reads a preference key; stored values are cast to boolean and default to
        // false when missing.
        boolean googleisChecked = (boolean) PreferenceUtil.get(context, "fit_bit_isChecked", false);
        boolean fitbbitisChecked = (boolean) PreferenceUtil.get(context, "isChecked", false);

        if (fitbbitisChecked) {
            tvGooleFit.setText(R.string.open);
        } else {
            tvGooleFit.setText(R.string.close);
        }

        if (googleisChecked) {
            tvFitBit.setText(R.string.open);
        } else {
            tvFitBit.setText(R.string.close);
        }

        // Shows the open or close text from the stored health-sync switch.
        if (settingManager.isSamsungHealthSwitch()) {
            tvSamsungHealth.setText(R.string.open);
        } else {
            tvSamsungHealth.setText(R.string.close);
        }
    }

    /**
     * 翻译的规范化
     */
    private void initLanguage() {
        // Sets every label from string resources again on each resume, so text follows the current
        // locale without rebuilding the layout.
        mModifyTV.setText(R.string.personInfo);               // 人员的信息
        tv_binding.setText(R.string.deviceBinding);          // 设备的绑定
        tv_switching.setText(R.string.unitConvert);           // 单位的切换
        tv_family.setText(R.string.family_);                 // 家庭成员
        tv_RemindTone.setText(R.string.tone_reminder);        // 提示音
        tv_language.setText(R.string.Language);               // 语言
        tv_themeColor.setText(R.string.Theme_color);          // 主题色
        tv_mainInterfaceEdit.setText(R.string.Main_interface_editing);
        tv_privacy.setText(R.string.privacy_);                // 隐私
        tv_problem_email.setText(R.string.contactDeveloper);  // 联系开发人员
        tv_FAQ.setText(R.string.commonIssue);                 // 常见问题
        tv_about.setText(R.string.aboutHealthU);              // 关于国际版
        tvLogOut.setText(R.string.loginOut);
        tvPersonalLogIn.setText(R.string.login_);
    }

    /**
     * 初始化主体色
     */
    private void initTheme() {
        // The log-out text and the login link, unit toggle and tone toggle take colors from
        // ThemeManager, which is read again on each resume so a theme chosen in ThemeColorActivity
        // shows on return.
        ThemeManager.getInstance(context).applyToTextView(tvLogOut);
        ThemeManager.getInstance(context).applyToViews(
                tvPersonalLogIn,
                tbSwitching,
                tbRemindTone);
    }

    /**
     * 切换提示音 -- 通过此，可以判断点击的是提示音按钮所作的一系列操作
     */

    private void convertToneReminder() {
        // Copies the toggle's current checked state into settingManager; it runs from the listener
        // after the state has already changed.
        if (tbRemindTone.isChecked()) {
            settingManager.setToneReminderSwitch(true);
        } else {
            settingManager.setToneReminderSwitch(false);
        }
    }

    /**
     * 获取用户设置的目标体重
     */
    private void targetWeight() {
        // A stored target of exactly 0 means none is set and shows "--" followed by the unit
        // label; any other value is formatted with the unit by BodyScaleUtils.
        double temp = settingManager.getTargetWeight();
        if (temp == 0) {
            String unit = BodyScaleUtils.getUnitLabel(settingManager);
            mTargetWeightValueTV.setText("--" + unit);
        } else {
            String value = BodyScaleUtils.formatWeightAlt(settingManager, temp);
            mTargetWeightValueTV.setText(value);
        }

    }

    /**
     * 显示绑定的设备数量
     */
    private void showDevicesNubmber() {
        // Example: three stored devices give "3" followed by the device_list string; a null list
        // leaves the label unchanged.
        List<DeviceInfo> deviceInfos = DeviceInfoDbHelper.getAllDevices();

        if (deviceInfos != null) {
            mBindingDevicesNumberTV.setText(String.format("%d%s", deviceInfos.size(), getString(R.string.device_list)));
        }
    }

    /**
     * 显示用户表里面的信息数目
     */
    private void showPeopleNumber() {
        // A null or empty user list leaves the family count label unchanged rather than showing 0.
        List<UserInfo> users = UserInfoDbManager.getInstance().getAllUsers();
        if (users != null && users.size() > 0) {
            mFamilyNumberTV.setText(String.format("%d", users.size()));
        }
    }

    /**
     * 显示当前设置的重量单位和身高单位
     */
    private void showUnit() {
        String weightUnit = settingManager.getWeightUnitLabel();
        String heightUnit = settingManager.getHeightLabel();
        // Joins the weight and height unit labels with the "、" separator.
        mUnitValueTV.setText(weightUnit + "、" + heightUnit);
    }

    /**
     * Both dialog methods use the shared LoadingDialog, so one close call ends a dialog opened by
     * any earlier step.
     */
    @Override
    public void showLoadingDialog(String msg) {
        LoadingDialog.getInstance().show(context, msg);
    }

    @Override
    public void closeLoadingDialog() {
        LoadingDialog.getInstance().dismiss();
    }

    /**
     * Reads the current LinkedIn session into accessTokenValid and lkinAccessToken; it is called
     * after each auth result and after clearing the session.
     */
    private void srcLnUpdateState() {
        liSessionManager = LISessionManager.getInstance(context);
        LISession lkinCurrentSession = liSessionManager.getSession();
        accessTokenValid = lkinCurrentSession.isValid();
        if (accessTokenValid) {
            lkinAccessToken = lkinCurrentSession.getAccessToken();
        }
    }

    /**
     * Starts LinkedIn sign-in with the basic-profile and email scopes. The flow continues in
     * onAuthSuccess or onAuthError, and the loading dialog closes on each failure path.
     */
    private void srcLinkinLogin() {
        // 在初始化之前检查 Linkedin APP 是否已安装
        if (!checkLinkInClient()) {
            // Closes the loading dialog when the LinkedIn app check fails, and init below is still
            // called after it.
            closeLoadingDialog();
        }
        // LISessionManager类为 Sdk 提供全局访问点
        // init 使用 AuthListener 类的 onAuthSuccess() 和 onAuthError() 方法初始化 LISessionManager 单例
        LISessionManager.getInstance(context)
                .init(thisActivity, buildScope(), new AuthListener() {
                    // A valid session moves on to the profile fetch, which keeps the dialog open;
                    // an invalid one shows authFail and closes it.
                    @Override
                    public void onAuthSuccess() {
                        srcLnUpdateState();
                        if (accessTokenValid)
                            srcLnGetPersonMsg();
                        else {
                            ToastUtils.showLongText(context, getString(R.string.authFail));
                            closeLoadingDialog();
                        }
                    }

                    @Override
                    public void onAuthError(LIAuthError error) {
                        srcLnUpdateState();
                        // The SDK error's toString text is parsed as JSON to get its code, which
                        // LIAppErrorCode maps to an enum; USER_CANCELLED gives the cancelled toast
                        // and any other code gives the network-error toast.
                        ThirdLnErrorCode errorCode = JSON.parseObject(error.toString(), ThirdLnErrorCode.class);
                        LIAppErrorCode errType = LIAppErrorCode.findErrorCode(errorCode.getErrorCode());
                        if (errType.equals(LIAppErrorCode.USER_CANCELLED))
                            ToastUtils.showLongText(context, getString(R.string.bind_user_cancelled));
                        else ToastUtils.showLongText(context, getString(R.string.netError));
                        Logger.error("srcLinkinLogin()->onAuthError():" + "error=" + error.toString());
                        closeLoadingDialog();
                    }
                }, true);
    }

    /**
     * Drops the SDK's stored session and then refreshes the cached state, so accessTokenValid
     * turns false.
     */
    private void srcLnClearSession() {
        LISessionManager.getInstance(context).clearSession();
        srcLnUpdateState();
    }

    /**
     * Requests the basic-profile and email-address permissions, which match the fields asked for
     * in API_URL.
     */
    public static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }

    /**
     * Delegates to the LinkedIn SDK's version check of the installed LinkedIn app.
     */
    private boolean checkLinkInClient() {
        return LIAppVersion.isLIAppCurrent(context);
    }

    /**
     * Fetches the signed-in profile and passes id and formatted name to bind3rd2Server with type
     * 0.
     */
    private void srcLnGetPersonMsg() {
        APIHelper apiHelper = APIHelper.getInstance(context);
        apiHelper.getRequest(thisActivity, API_URL, new ApiListener() {
            @Override
            public void onApiSuccess(ApiResponse apiResponse) {
                // The response is parsed twice: the outer JSON holds a status code and a
                // responseData string, and that string is parsed again for the profile fields.
                if (apiResponse != null) {
                    ThirdLnGetPersonBean lnGetPersonBean = JsonUtils.fromJson(apiResponse.toString(), ThirdLnGetPersonBean.class);
                    if (lnGetPersonBean != null) {
                        // Only status 200 with parseable data continues; a null response, a failed
                        // parse or another status falls through to the authFail toast below.
                        if (lnGetPersonBean.getStatusCode() == 200) {
                            ThirdLnResponseData lnResponseData = JsonUtils.fromJson(lnGetPersonBean.getResponseData(), ThirdLnResponseData.class);
                            if (lnResponseData != null) {
                                userOpenId = lnResponseData.getId();
                                userNickName = lnResponseData.getFormattedName();
                                userEmail = lnResponseData.getEmailAddress();

                                // Returns early so the loading dialog stays open; bind3rd2Server
                                // closes it when the server replies.
                                bind3rd2Server(userOpenId, userNickName, 0);
                                return;
                            }
                        }
                    }
                }
                ToastUtils.showLongText(context, getString(R.string.authFail));
                closeLoadingDialog();
            }

            @Override
            public void onApiError(LIApiError liApiError) {
                ToastUtils.showLongText(context, getString(R.string.netError));
                Logger.error("srcLinkinLogin()->onAuthError():" + "error=" + liApiError.toString());
                closeLoadingDialog();
            }
        });
    }

    /**
     * Loads the main user's bindings from the server, caches each record as JSON in
     * settingManager, and refreshes the labels.
     */
    private void get3rdBindList() {
        String uid = settingManager.getMainUserId();
        ServerApi.getInstance().get3rdBindList(uid, context, new HttpCallback2() {

            @Override
            public void onSuccess(HttpResponse<String> response) {
                // An unparseable body returns without a toast or label change; a code other than
                // 200 also changes nothing.
                ThirdPartyBindListBean bindListBean = JsonUtils.fromJson(response.body(), ThirdPartyBindListBean.class);
                if (bindListBean == null) return;
                int code = bindListBean.getCode();
                if (code == 200) {
                    // A message containing the server's no-bind-list text blanks both local
                    // records instead of reading obj.
                    if (bindListBean.getMsg() != null && bindListBean.getMsg().contains("未查询到绑定列表")) {
                        clear3rdBindStatus();
                    } else {
                        List<ThirdPartyBindListBean.ObjBean> bindListBeanObj = bindListBean.getObj();
                        if (bindListBeanObj != null && bindListBeanObj.size() > 0) {
                            int size = bindListBeanObj.size();
                            for (int i = 0; i < size; i++) {
                                ThirdPartyBindListBean.ObjBean objBean_ = bindListBeanObj.get(i);
                                if (objBean_ == null) continue;
                                // thirdType arrives as a string; Integer.valueOf throws
                                // NumberFormatException for non-numeric text. 0 is stored as
                                // LinkedIn and 1 as Facebook.
                                int type = Integer.valueOf(objBean_.getThirdType());
                                String gsonStr;
                                switch (type) {
                                    case 0:
                                        linkedinObjBean = objBean_;
                                        gsonStr = gson.toJson(linkedinObjBean);
                                        settingManager.setThirdPartyLinkedin(gsonStr);
                                        Logger.debug("get3rdBindList(): get gsonLinkedinStr=" + gsonStr);
                                        break;
                                    case 1:
                                        facebookObjBean = objBean_;
                                        gsonStr = gson.toJson(facebookObjBean);
                                        settingManager.setThirdPartyFacebook(gsonStr);
                                        Logger.debug("get3rdBindList(): get gsonFacebookStr=" + gsonStr);
                                        break;
                                    default:
                                        // An unknown type logs and returns from onSuccess, which
                                        // skips later records and the refresh3rdBindStatus call.
                                        Logger.error("get3rdBindList(): unknown type=" + type);
                                        return;
                                }
                            }
                        }
                    }
                    // Runs for a 200 reply in both branches, including an empty obj list, in which
                    // case the records already in memory decide the labels.
                    refresh3rdBindStatus();
                }
            }

            @Override
            public void onError(HttpResponse<String> response) {
                ToastUtils.showLong(context, R.string.netError);
            }
        });
    }

    /**
     * Returns the LinkedIn record from the cached JSON, or a new blank record for the main user
     * with an empty openId and type "0" when nothing is cached; either way the result also
     * replaces linkedinObjBean.
     */
    private ThirdPartyBindListBean.ObjBean get3rdLinkedinObjBean() {
        String gsonStr = settingManager.getThirdPartyLinkedin();
        if (gsonStr != null && gsonStr.length() > 0) {
            Type type = new TypeToken<ThirdPartyBindListBean.ObjBean>() {
            }.getType();
            linkedinObjBean = gson.fromJson(gsonStr, type);
        } else {
            // The blank openId and nickname make this record read as unbound everywhere.
            linkedinObjBean = new ThirdPartyBindListBean.ObjBean();
            linkedinObjBean.setUid(settingManager.getMainUserId());
            linkedinObjBean.setOpenId("");
            linkedinObjBean.setNickName("");
            linkedinObjBean.setThirdType(String.valueOf(0));
        }
        return linkedinObjBean;
    }

    /**
     * Returns the Facebook record with the same rules as the LinkedIn getter, using type "1" for a
     * new blank record; the result also replaces facebookObjBean.
     */
    private ThirdPartyBindListBean.ObjBean get3rdFacebookObjBean() {
        String gsonStr = settingManager.getThirdPartyFacebook();
        if (gsonStr != null && gsonStr.length() > 0) {
            Type type = new TypeToken<ThirdPartyBindListBean.ObjBean>() {
            }.getType();
            facebookObjBean = gson.fromJson(gsonStr, type);
        } else {
            facebookObjBean = new ThirdPartyBindListBean.ObjBean();
            facebookObjBean.setUid(settingManager.getMainUserId());
            facebookObjBean.setOpenId("");
            facebookObjBean.setNickName("");
            facebookObjBean.setThirdType(String.valueOf(1));
        }
        return facebookObjBean;
    }


    /**
     * Sets both labels to unbound and then to bound for each record with a non-empty openId; a
     * null record or view is skipped, so calls before views bind or records load do not throw.
     */
    private void refresh3rdBindStatus() {
        // 默认求值: 未绑定。
        if (tvFacebook != null)
            tvFacebook.setText(R.string.unbind);
        if (tvLinkedin != null)
            tvLinkedin.setText(R.string.unbind);

        if (facebookObjBean != null) {
            String udid = facebookObjBean.getOpenId();
            if (udid != null && udid.length() > 0) {
                if (tvFacebook != null)
                    tvFacebook.setText(R.string.haveBinding);   // 已绑定。
            }
        }
        if (linkedinObjBean != null) {
            String udid = linkedinObjBean.getOpenId();
            if (udid != null && udid.length() > 0) {
                if (tvLinkedin != null)
                    tvLinkedin.setText(R.string.haveBinding);   // 已绑定。
            }
        }
    }

    /**
     * Blanks LinkedIn first and then Facebook; each step refreshes the labels on its own.
     */
    private void clear3rdBindStatus() {
        clearLinkedInBindStatus();
        clearFacebookBindStatus();
    }

    /**
     * Does nothing when no record is in memory; otherwise it blanks openId and nickname, keeps uid
     * and type, saves the JSON and refreshes the labels.
     */
    private void clearLinkedInBindStatus() {
        if (linkedinObjBean != null) {
            linkedinObjBean.setOpenId("");
            linkedinObjBean.setNickName("");
            String gsonStr = gson.toJson(linkedinObjBean);
            settingManager.setThirdPartyLinkedin(gsonStr);
            refresh3rdBindStatus();
        }
    }

    /**
     * Facebook twin of clearLinkedInBindStatus with the same null rule.
     */
    private void clearFacebookBindStatus() {
        if (facebookObjBean != null) {
            facebookObjBean.setOpenId("");
            facebookObjBean.setNickName("");
            String gsonStr = gson.toJson(facebookObjBean);
            settingManager.setThirdPartyFacebook(gsonStr);
            refresh3rdBindStatus();
        }
    }


    /**
     * Reloads the record from settings on each tap, then offers unbinding when openId is non-empty
     * and binding otherwise; types other than 0 and 1 do nothing.
     */
    private void bindOrUnbindThird(int type) {
        if (type == 1) {
            facebookObjBean = get3rdFacebookObjBean();
            if (facebookObjBean != null && facebookObjBean.getOpenId() != null
                    && facebookObjBean.getOpenId().length() > 0) {
                unBindPromot(type);
            } else {
                bind3rdParty(type);
            }
        } else if (type == 0) {
            linkedinObjBean = get3rdLinkedinObjBean();
            if (linkedinObjBean != null && linkedinObjBean.getOpenId() != null
                    && linkedinObjBean.getOpenId().length() > 0) {
                unBindPromot(type);
            } else {
                bind3rdParty(type);
            }
        }
    }

    /**
     * Builds the prompt as unbind_prompt01 + the service name + unbind_prompt02; a type other than
     * 0 or 1 leaves the name empty.
     */
    private void unBindPromot(int type) {
        String thirdPartyName = "";
        if (type == 0) {
            thirdPartyName = getString(R.string.linkedin_name);
        } else if (type == 1) {
            thirdPartyName = getString(R.string.facebook_name);
        }
        String promot = getString(R.string.unbind_prompt01) + thirdPartyName +
                getString(R.string.unbind_prompt02);

        // Unbinding starts only on confirm.
        showDialog(promot, new CommonDialog.CloseListener() {
            @Override
            public void onClose(Dialog dialog, boolean confirm) {
                if (confirm) {
                    unBind3rdParty(type);
                }
                commonDialog.dismiss();
            }
        });
    }

    /**
     * Asks the server to drop the binding of the given type for the main user; the record is
     * blanked locally only after a 200 reply.
     */
    private void unBind3rdParty(int type) {
        showLoadingDialog(getString(R.string.unbinding));
        // Copy of the type read inside the callback.
        final int type_ = type;
        String uid = settingManager.getMainUserId();
        ServerApi.getInstance().unBind3rd(uid, type, context, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                ThirdPartyUnbindBean unbindBean = JsonUtils.fromJson(response.body(), ThirdPartyUnbindBean.class);
                if (unbindBean != null) {
                    int code = unbindBean.getCode();
                    if (code == 200) {
                        // The record used here is the one bindOrUnbindThird loaded just before the
                        // prompt, so it matches the stored binding.
                        if (type_ == 1) {
                            facebookObjBean.setOpenId("");
                            facebookObjBean.setNickName("");
                            String gsonStr = gson.toJson(facebookObjBean);
                            settingManager.setThirdPartyFacebook(gsonStr);
                        } else if (type_ == 0) {
                            linkedinObjBean.setOpenId("");
                            linkedinObjBean.setNickName("");
                            String gsonStr = gson.toJson(linkedinObjBean);
                            settingManager.setThirdPartyLinkedin(gsonStr);
                        }
                        refresh3rdBindStatus();
                        ToastUtils.showLong(context, R.string.unbind_success);
                    }
                }
                // Runs for every parsed or unparsed reply, so a non-200 code closes the dialog
                // without a toast.
                closeLoadingDialog();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                closeLoadingDialog();
                ToastUtils.showLong(context, R.string.netError);
            }
        });
    }

    private void bind3rdParty(int type) {
        showLoadingDialog(getString(R.string.binding));
    }

    /**
     * Registers an openId and nickname for the main user under the given type. On success the
     * record is filled and saved; a refused bind blanks the local record.
     */
    private void bind3rd2Server(String openId, String nickName, int thirdType) {
        final String openId_ = openId;
        final String nickName_ = nickName;
        final int thirdType_ = thirdType;

        // uid is read before the request and written into the record on success, so the record
        // names the user who started the bind.
        String uid = settingManager.getMainUserId();
        ServerApi.getInstance().bind3rd(openId_, uid, thirdType, nickName_, context,
                new HttpCallback2() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        ThirdPartyBindBean bindBean = JsonUtils.fromJson(response.body(), ThirdPartyBindBean.class);
                        if (bindBean != null) {
                            int code = bindBean.getCode();
                            // isStatus decides success or refusal, and code must also be 200
                            // before the record is updated; status true with another code changes
                            // nothing and only closes the dialog.
                            if (bindBean.isStatus()) {
                                if (code == 200) {
                                    if (thirdType_ == 0) {
                                        // A record missing from memory is loaded from settings
                                        // first, so the setters below do not run on null.
                                        if (linkedinObjBean == null) {
                                            linkedinObjBean = get3rdLinkedinObjBean();
                                        }
                                        linkedinObjBean.setOpenId(openId_);
                                        linkedinObjBean.setNickName(nickName_);
                                        linkedinObjBean.setUid(uid);
                                        linkedinObjBean.setThirdType(String.valueOf(0));
                                        String gsonStr = gson.toJson(linkedinObjBean);
                                        if (gsonStr != null) {
                                            settingManager.setThirdPartyLinkedin(gsonStr);
                                        }
                                    } else if (thirdType_ == 1) {
                                        if (facebookObjBean == null) {
                                            facebookObjBean = get3rdFacebookObjBean();
                                        }
                                        facebookObjBean.setOpenId(openId_);
                                        facebookObjBean.setNickName(nickName_);
                                        facebookObjBean.setUid(uid);
                                        facebookObjBean.setThirdType(String.valueOf(1));
                                        String gsonStr = gson.toJson(facebookObjBean);
                                        if (gsonStr != null) {
                                            settingManager.setThirdPartyFacebook(gsonStr);
                                        }
                                    }
                                    refresh3rdBindStatus();
                                    ToastUtils.showLong(context, R.string.bind_success);
                                }
                            } else {
                                // A refused bind clears the local record of that type so the label
                                // shows unbound.
                                if (thirdType_ == 0) {
                                    clearLinkedInBindStatus();
                                } else if (thirdType_ == 1) {
                                    clearFacebookBindStatus();
                                }
                                // 4045 and 4046 are both reported with the bound_already message;
                                // any other refusal code shows bind_failed.
                                if (code == 4045
                                        || code == 4046) {
                                    ToastUtils.showLong(context, R.string.bound_already);
                                } else {
                                    ToastUtils.showLong(context, R.string.bind_failed);
                                }
                            }
                        }
                        // Closes the dialog opened by the bind step for every parsed or unparsed
                        // reply.
                        closeLoadingDialog();
                    }

                    @Override
                    public void onError(HttpResponse<String> response) {
                        super.onError(response);
                        closeLoadingDialog();
                        ToastUtils.showLong(context, R.string.netError);
                    }
                });
    }


}
