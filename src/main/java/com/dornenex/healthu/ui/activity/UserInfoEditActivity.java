/*
 * Lets a user create or edit a body-scale profile (name, sex, avatar photo or member icon, height,
 * age from a birthday, target weight), then stores it locally and, when logged in, on the server.
 * The intent's flag picks the mode: 1 adds the main user, 2 adds another member, 3 edits the user
 * whose uid is in UserPrefs, and any other value shows a blank form. Ruler listeners write into
 * display TextViews and tempWeightKG. The save click checks the name, then updateOrSaveUserInfo
 * builds a UserInfo and passes it to addMainUser, addPrimaryUser or editUserInfo, which save it
 * and leave the screen.
 */
package com.dornenex.healthu.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.business.device.BindNewDeviceActivity;
import com.dornenex.healthu.business.user.DeviceMemeberListActivity;
import com.dornenex.healthu.entity.ComMsgCode;
import com.dornenex.healthu.entity.UploadImage;
import com.dornenex.healthu.entity.UploadUserInfoEntity;
import com.dornenex.healthu.ui.widget.CustormRulerView;
import com.dornenex.healthu.ui.widget.RulerViewAge;
import com.dornenex.healthu.ui.widget.RulerViewWeight;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.zkk.view.rulerview.RulerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ToastUtils;
import unnamed.NumberFormatter2;
import unnamed.SensitiveWordChecker;
import org.greenrobot.eventbus.EventBus;
import unnamed.DateTimeUtils;
import unnamed.JsonUtils;
import unnamed.EmojiUtil;
import unnamed.ImageFormatChecker;
import unnamed.ImageLoader;
import unnamed.WeightConverter;
import unnamed.JinConverter;
import unnamed.HttpResponse;
import unnamed.UserInfoDbManager;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.BodyScaleUtils;
import unnamed.WindowTipHelper;
import unnamed.ImageRequest;
import unnamed.ServerApi;
import unnamed.UserSyncHelper;
import unnamed.UserPrefs;
import unnamed.ResourceUtils;
import unnamed.ActivityNavigator2;
import unnamed.ActivityStack;
import unnamed.BirthdayPickerDialog;
import unnamed.HttpCallback2;
import unnamed.ImageFileUtils;

/**
 * @Description:用户编辑界面
 */
public class UserInfoEditActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.tv_profile_name)
    public EditText tvProfileName;
    /**
     * Display-only target weight in the current unit. The save path checks it for emptiness but
     * never parses it; the stored value comes from tempWeightKG.
     */
    @BindView(R.id.tv_profile_target_weight_to)
    public TextView tvProfileTargetWeightTo;
    @BindView(R.id.rb_profile_male)
    public RadioButton rbProfileMale;
    @BindView(R.id.rb_profile_female)
    public RadioButton rbProfileFemale;
    @BindView(R.id.rg_SelectSex)
    public RadioGroup rgSelectSex;
    /**
     * Height in the current unit as text: whole or decimal centimetres when getHeightKgIn() is
     * non-zero, otherwise NumberFormatter2's feet-and-inches text. The unit toggle and the save
     * path both parse it back, so its format must match the active unit.
     */
    @BindView(R.id.tv_profile_heigh_to)
    public TextView tvProfileHeightTo;
    @BindView(R.id.iv_profile_icon)
    public ImageView ivProfileIcon;
    @BindView(R.id.tv_profile_age_to)
    public TextView tvProfileAgeTo;
    @BindView(R.id.tv_tab_et_to)
    public TextView tvTabEtTo;
    @BindView(com.dornenex.gplus.R.id.tv_tab_et)
    public TextView tv_tab_et;
    @BindView(R.id.ruler_weight)
    public RulerViewWeight rulerWeight;
    /**
     * Weight unit label next to the ruler. updateWeight rewrites it together with weightUnit on
     * every unit change.
     */
    @BindView(R.id.tvUnit)
    public TextView tvUnit;
    @BindView(R.id.ruler_height)
    public CustormRulerView rulerHeight;
    /**
     * Unit label for the height overlay. The overlay's confirm button appends its text to the
     * height row, so it must be updated whenever the height unit flips.
     */
    @BindView(R.id.tvUnitValue)
    public TextView tvUnitValue;
    @BindView(R.id.ruler_age)
    public RulerViewAge rulerAge;
    @BindView(R.id.user_info_weight_unit_switch_view)
    public LinearLayout weightUnitSwitchView;
    @BindView(R.id.heightUnit)
    public TextView heightUnit;
    @BindView(R.id.mUserBirthdayCL)
    public ConstraintLayout mUserBirthdayCL;
    @BindView(R.id.mBirthdayValueTV)
    public TextView mBirthdayValueTV;
    @BindView(R.id.mUserHeightCL)
    public ConstraintLayout mUserHeightCL;
    @BindView(R.id.mHeightValueTV)
    public TextView mHeightValueTV;
    /**
     * Overlay holding the height ruler. It is shown by tapping the height row and hidden by
     * tapping the overlay itself or its confirm text.
     */
    @BindView(R.id.mHeightSelectCL)
    public ConstraintLayout mHeightSelectCL;
    @BindView(R.id.mHeightSelectTV)
    public TextView mHeightSelectTV;
    @BindView(R.id.weightUnit)
    public TextView weightUnit;

    @BindView(R.id.mSpecialModeCL)
    public ConstraintLayout mSpecialModeCL;
    @BindView(R.id.switch_AthleteMode)
    public Switch switch_AthleteMode;
    /**
     * 顶部View的控件
     */
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_user_save)
    public TextView tvProgileSave;
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(com.dornenex.gplus.R.id.iv_title_share)
    public ImageView ivTitleShare;



    /**
     * 成员头像
     */
    @BindView(R.id.mDeviceHeadTV)
    public ImageView mDeviceHeadTV;
    /**
     * 成员头像的选择
     */
    public int deviceHeaderIndex;
    /**
     * 默认图片
     */
    public String imgPath = "family_img_avatar_female";
    /**
     * Selection returned by the image picker. It is kept as a field because the processing failure
     * callback later falls back to the first item's path.
     */
    public ArrayList<ImageItem> imageItems;
    public String mName;
    /**
     * 性别
     */
    public int sex = 0;
    /**
     * mHeight, mAge and mWeight are text snapshots taken by the save click. Together with mName,
     * all must be non-empty or updateOrSaveUserInfo returns without saving anything.
     */
    public String mHeight;
    /**
     * Age as text, set by initAgeOrBirthDay, initUserInfo or a birthday pick. The save path parses
     * it with Integer.parseInt.
     */
    public String mAge;
    public String mWeight;
    /**
     * Record being edited in mode 3, loaded by uid, or a blank holder in the other modes. Its
     * birthday timestamp always carries into the saved UserInfo, and in edit mode so does its
     * database id.
     */
    public UserInfo userInfoNew;
    /**
     * 判断是编辑修改用户还是添加新用户
     */
    public int flag = 2;
    /**
     * 判断是否处于登录状态
     */
    public boolean loginFlag = false;

    /**
     * 判断是否是App第一次启动用，1-是，0-非
     */
    public int firstLaunchFlag = 0;
    /**
     * Last photo-source dialog shown. It is kept so showDialog can refuse to open a second copy
     * while this one is visible.
     */
    public DialogFragment dialogFragment;

    /**
     * 注册流程中跳转到当前界面的flag，默认false
     */
    public boolean flagRegisterUser = false;
    /**
     * 如果从MyFragment界面进入到当前界面，则走登录流程
     * 要流转到MainActivity,然后继续绑定流程
     * 默认值0
     */
    public int flagLogoutFromMyFragment2Register = 0;
    /**
     * Target weight in kilograms, whatever unit the ruler shows. updateWeight resets it, the
     * weight ruler listener recomputes it, and the save path stores it. For a new profile it stays
     * 0 until the weight ruler reports a change.
     */
    public double tempWeightKG = 0;
    /**
     * Guards the avatar upload chain against starting twice. It is cleared in both upload
     * callbacks and in both failure paths of the image processing.
     */
    public boolean isRequesting = false;
    public long id;
    /**
     * Row chosen in the photo-source dialog (0 takes a photo, 1 opens the album). It is stored
     * before the permission check because the grant is reported later, in
     * haveAllPermissionCallBack, which reads it back.
     */
    public int currentSelectPosition;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_info_edit;
    }

    @Override
    public void initData() {
        // Read once here. enterBindNewDeviceActivity and first2Main2Bind use it to decide whether
        // to route through MainActivity and to set MainActivity's static copy.
        flagLogoutFromMyFragment2Register = getIntent().getIntExtra("LOGOUT_FROM_MY_FRAGMENT_TO_REGISTER_TO_MAIN", 0);
    }

    @Override
    public void initEvent() {
        rgSelectSex.setOnCheckedChangeListener(this);
        // The ruler's unit type decides what it reports: whole inches in feet mode
        // (getHeightKgIn() == 0) and centimetres otherwise. initUserHeight and the unit toggle set
        // that type. The value is truncated to int before it is formatted.
        rulerHeight.setOnValueChangeListener(new CustormRulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (tvProfileHeightTo != null) {
                    if (settingManager.getHeightKgIn() == 0) {
                        tvProfileHeightTo.setText(String.format("%s", NumberFormatter2.formatInchesInput((int) value)));
                    } else {
                        tvProfileHeightTo.setText(String.format("%s", String.valueOf((int) value)));
                    }
                }
            }
        });
        // Each weight ruler move rewrites the displayed number and recomputes tempWeightKG in
        // kilograms.
        rulerWeight.setOnValueChangeListener((value) -> {
            invalidateStyleWithWeightChange(value);
        });
        // tvProfileAgeTo only mirrors this ruler. The saved age comes from mAge, which only the
        // birthday picker or the initial values set.
        rulerAge.setOnValueChangeListener(new RulerView.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                if (tvProfileAgeTo != null) {
                    tvProfileAgeTo.setText(String.valueOf((int) value));
                }
            }
        });

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {

        // Guarded because EventBus rejects registering the same subscriber twice. onDestroy
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        flagRegisterUser = intent.getBooleanExtra("FLAG_REGISTER_NEW_USER", false);
        // Marks the first edit after registration. While the mark is set, onBackPressed exits the
        // whole app; enterBindNewDeviceActivity clears it once a main user is saved.
        if (flagRegisterUser) {
            settingManager.setFirstEditAfterRegister(true);
        }
        rbProfileFemale.setChecked(true);
        tvTitle.setText(R.string.profile_name);
        // Defaults to 2 (add a member) when the caller passes no mode.
        flag = getIntent().getIntExtra("UPDATE_ADD_DELETE_USER", 2);
        loginFlag = getIntent().getBooleanExtra("LoginFlag", false);

        // For Japanese the height and weight unit labels are hidden. INVISIBLE keeps the layout
        // space they take.
        if (BodyScaleUtils.getLanguageCode(UserInfoEditActivity.this).equals("ja")) {
            heightUnit.setVisibility(View.INVISIBLE);
            weightUnit.setVisibility(View.INVISIBLE);
        }

        // Main-user mode hides the back arrow and turns the top-right text into a login link,
        // hidden when the caller reports isNoUserInfo. The form starts at 168 cm, age 24 and
        // weight 0.
        if (flag == 1) {
            firstLaunchFlag = getIntent().getIntExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 0);
            tvTabEtTo.setText(R.string.login);
            iv_Left.setVisibility(View.GONE);
            boolean bool = getIntent().getBooleanExtra("isNoUserInfo", false);
            tvTabEtTo.setVisibility(bool ? View.GONE : View.VISIBLE);
            userInfoNew = new UserInfo();
            //修改按钮的颜色
            tvTabEtTo.setTextColor(getResources().getColor(R.color.color_curve_circle));
            initUserHeight(168);
            initAgeOrBirthDay();
            updateWeight(0.0);
            updateDeviceHeadRes();
            rbProfileFemale.setChecked(true);
            clickEventCallBack("ST15");//点击用户界面

        } else if (flag == 2) {
            iv_Left.setVisibility(View.VISIBLE);
            userInfoNew = new UserInfo();
            initAgeOrBirthDay();
            updateWeight(0.0);
            initUserHeight(168);
            updateDeviceHeadRes();
            rbProfileFemale.setChecked(true);
            clickEventCallBack("ST15");//点击用户界面
        } else if (flag == 3) {
            userInfoNew = UserInfoDbManager.getInstance().getUserInfo(UserPrefs.getInstance().getUid());
            iv_Left.setVisibility(View.VISIBLE);
            initUserInfo();
        } else {
            userInfoNew = new UserInfo();
        }


        // Toggles the height unit. It reads the shown value as centimetres in both modes: in feet
        // mode parseHeightInput's result is clamped and stored as cm, and in cm mode the text is
        // parsed directly. It then flips the setting, the ruler unit type, the range and the
        // labels together.
        heightUnit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int value = 0;
                if (settingManager.getHeightKgIn() == 0) {
                    value = NumberFormatter2.parseHeightInput(tvProfileHeightTo.getText().toString());
                } else {
                    value = (int) Float.parseFloat(tvProfileHeightTo.getText().toString());
                }
                // Values outside 100–220 cm fall back to 168. For example, "175" in cm mode stays
                // 175 and is shown as feet and inches with a ruler range of
                // cmToInches(100)..cmToInches(220); a value of 250 becomes 168.
                if ((value < 100) || (value > 220)) {
                    value = 168;
                }
                if (settingManager.getHeightKgIn() == 0) {
                    rulerHeight.setUnitType(1);
                    settingManager.setHeightKgIn(1);
                    tvUnitValue.setText(R.string.cm);

                    tvProfileHeightTo.setText(value + "");
                    rulerHeight.setRange(value, 100f, 220f, 1f);
                    heightUnit.setText(getString(R.string.cm));
                } else {
                    rulerHeight.setUnitType(0);
                    settingManager.setHeightKgIn(0);
                    tvUnitValue.setText(R.string.ft_in);
                    tvProfileHeightTo.setText(NumberFormatter2.formatFeetInches(value));
                    rulerHeight.setRange(NumberFormatter2.cmToInches(value), NumberFormatter2.cmToInches(100f), NumberFormatter2.cmToInches(220f), 1f);
                    heightUnit.setText(getString(R.string.inch));
                }
            }
        });
        // Steps through units 0, 1 and 3, then redraws the ruler from the stored kilograms, so the
        // weight itself is kept. A unit outside 0, 1 and 3 is left unchanged, though updateWeight
        // still runs.
        weightUnitSwitchView.setOnClickListener((v) -> {
            int unit = settingManager.getWeightUnit();
            // kg -> lb -> st -> kg, the cycle of the target weight screen
            if (unit == 0) {
                settingManager.setWeightUnit(1);
            } else if (unit == 3) {
                settingManager.setWeightUnit(0);
            } else if (unit == 1) {
                settingManager.setWeightUnit(3);
            }
            updateWeight(tempWeightKG);
        });

        //修改身高的点击事件
        mUserHeightCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeightSelectCL.setVisibility(View.VISIBLE);
            }
        });
        mHeightSelectCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeightSelectCL.setVisibility(View.GONE);
            }
        });

        // Confirm copies the ruler text plus the unit label into the height row. Closing by
        // tapping the overlay leaves the row as it was, but the save path still reads
        // tvProfileHeightTo, so the ruler's latest value is what gets saved.
        mHeightSelectTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeightSelectCL.setVisibility(View.GONE);
                String value = tvProfileHeightTo.getText().toString();
                String unit = tvUnitValue.getText().toString();
                mHeightValueTV.setText(String.format("%s%s", value, unit));
            }
        });

        mUserBirthdayCL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A picked value is parsed to milliseconds and passed to syncUserBirthday, which
                // updates both userInfoNew and mAge.
                BirthdayPickerDialog birthdayPickerDialog = new BirthdayPickerDialog(UserInfoEditActivity.this);
                birthdayPickerDialog.setOnRangeSelectListener(new BirthdayPickerDialog.OnRangeSelectListener() {
                    @Override
                    public void onRangeSelect(String value) {
                        long mil = DateTimeUtils.parseToMillis(value);
                        syncUserBirthday(mil);
                    }
                });
                // Falls back to the current time only when userInfoNew is null. The dialog is
                // pre-set only when the stored birthday gives an age above 10, so for younger or
                // unset values it opens at its own default.
                long time = System.currentTimeMillis();
                if (userInfoNew != null) {
                    time = userInfoNew.getBirthdayTimeStampMs();
                }
                Date date1 = new Date();
                date1.setTime(time);
                if (DateTimeUtils.getAge(date1) > 10) {
                    birthdayPickerDialog.withBirthday(DateTimeUtils.formatBirthday(time));
                }
                birthdayPickerDialog.show();

            }
        });


        // The athlete mode switch writes to UserPrefs as soon as it changes, independent of the
        // save button.
        switch_AthleteMode.setChecked(UserPrefs.getInstance().isAthleteModeSwitch());

        switch_AthleteMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                UserPrefs.getInstance().setAthleteModeSwitch(b);
            }
        });

    }

    @Override
    public void onBackPressed() {
        Logger.d("onBackPressed()");

        // During the first edit after registration, back closes every activity in ActivityStack
        // and the task, then ends the process with System.exit(0). Otherwise it is an ordinary
        // back press.
        if (settingManager.isFirstEditAfterRegister()) {

            Logger.d("onBackPressed() finishAllActivity");

            ActivityStack.getInstance().finishAll();
            finishAffinity();
            System.exit(0);


        }
        super.onBackPressed();
    }

    /**
     * 性别选择变化时切换默认头像
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changing sex swaps the avatar only while imgPath still names a built-in default, and it
        // also sets sex: 0 for female, 1 for male.
        switch (checkedId) {
            case R.id.rb_profile_female: {
                // Names starting with home_img or family_img count as defaults. A picked photo
                // URI, file path or server URL is kept as is; the matching default mipmap is only
                // the error fallback.
                if (imgPath.startsWith("home_img") || imgPath.startsWith("family_img")) {
                    imgPath = "family_img_avatar_female";
                }
                ImageRequest imageReq = ImageLoader.with(UserInfoEditActivity.this)
                        .load(imgPath);
                imageReq.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageReq.error(R.mipmap.family_img_avatar_female);
                imageReq.into(ivProfileIcon);
                sex = 0;
                break;
            }
            case R.id.rb_profile_male: {
                if (imgPath.startsWith("home_img") || imgPath.startsWith("family_img")) {
                    imgPath = "family_img_avatar_male";
                }
                ImageRequest imageReq = ImageLoader.with(UserInfoEditActivity.this)
                        .load(imgPath);
                imageReq.diskCacheStrategy(DiskCacheStrategy.SOURCE);
                imageReq.error(R.mipmap.family_img_avatar_male);
                imageReq.into(ivProfileIcon);
                sex = 1;
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Another screen broadcasts this string to close this one. Any other string event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        if (event.equals("EVENT_STRING_LAUNCH_SUCCESS")) {
            finish();
        }
    }

    /**
     * Stores the picked birthday on userInfoNew and shows the derived age, not the date, in the
     * birthday row. mAge is what the save path parses.
     */
    private void syncUserBirthday(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        if (userInfoNew != null) {
            userInfoNew.setBirthdayTimeStampMs(time);
        }
        mAge = "" + computeAgeWithCalendar(calendar);
        mBirthdayValueTV.setText(mAge);
    }

    /**
     * 初始化身高数据
     */
    private void initUserHeight(float height) {
        // Stored heights outside 100–220 cm, including an unset 0, start at 168 cm before any
        // conversion.
        if ((height < 100f) || (height > 220f)) {
            height = 168f;
        }
        // In feet mode the ruler works in inches, converted from the cm value and bounds, while
        // the text shows the feet-and-inches format of the truncated cm value.
        if (settingManager.getHeightKgIn() == 0) {
            rulerHeight.setUnitType(0);
            tvUnitValue.setText(R.string.ft_in);
            rulerHeight.setRange(NumberFormatter2.cmToInches(height), NumberFormatter2.cmToInches(100f), NumberFormatter2.cmToInches(220f), 1f);
            tvProfileHeightTo.setText(String.format("%s", NumberFormatter2.formatFeetInches((int) height)));
            mHeightValueTV.setText(NumberFormatter2.formatFeetInches((int) height) + getString(R.string.inch));
            heightUnit.setText(getString(R.string.inch));
        } else {
            // In cm mode the text keeps the float's decimal; for example, 168f shows "168.0". The
            // save path's Double.parseDouble accepts that format.
            rulerHeight.setUnitType(1);
            tvUnitValue.setText(R.string.cm);
            rulerHeight.setRange(height, 100f, 220f, 1f);
            tvProfileHeightTo.setText(String.format("%s", height));
            mHeightValueTV.setText(height + getString(R.string.cm));
            heightUnit.setText(getString(R.string.cm));
        }

    }

    /**
     * 初始化用户生日数据
     */
    private void initAgeOrBirthDay() {
        // A new profile starts at age 24 with the age ruler bounded to 10–99 in steps of 1.
        int age1 = 24;
        mAge = String.valueOf(age1);
        // A new profile's birthday starts age1 years before today, so that it matches the age
        // shown (a birthday in the future made the birthday row throw in DateTimeUtils.getAge).
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -age1);
        long time = birth.getTimeInMillis();
        Date date1 = new Date();
        date1.setTime(time);
        userInfoNew.setBirthdayTimeStampMs(time);
        rulerAge.setRange(age1, 10f, 99f, 1f);
        mBirthdayValueTV.setText(String.valueOf(mAge));
    }

    /**
     * 初始化成员信息
     */
    private void initUserInfo() {
        // Edit mode fills the form from settingManager's values for the current user, not from
        // userInfoNew. The only value taken from userInfoNew is the member icon index.
        if (settingManager.getHeightKgIn() == 0) {
            heightUnit.setText(getString(R.string.inch));
        } else {
            heightUnit.setText(getString(R.string.cm));
        }

        deviceHeaderIndex = userInfoNew.getDeviceHeaderIndex();
        updateDeviceHeadRes();

        // initUserHeight clamps the stored height, so a missing or invalid value shows 168 cm.
        initUserHeight(settingManager.getHeight());

        int age = settingManager.getAge();
        mAge = String.valueOf(age);
        rulerAge.setRange(age, 10f, 99f, 1f);

        // Adopting the stored avatar path lets onCheckedChanged and the save path keep a custom
        // photo instead of replacing it with a default.
        imgPath = settingManager.getImgUrl();

        tvProfileName.setText(settingManager.getUsername());
        tvProfileAgeTo.setText(String.valueOf(age));

        mBirthdayValueTV.setText(String.valueOf(age));
        updateWeight(settingManager.getTargetWeight());

        // Rejects emoji by restoring the text from before the change. The setText call runs this
        // watcher again, but that time the restored text has no emoji, so the recursion stops
        // after one pass. The watcher is attached only in edit mode.
        tvProfileName.addTextChangedListener(new TextWatcher() {
            //初始化上一次的文本
            private String previousText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 在文本改变之前保存当前文本
                previousText = s == null ? "" : s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 检查是否为表情符号输入
                if (s != null && EmojiUtil.containsEmoji(s.toString())) {
                    // 恢复到之前的文本
                    tvProfileName.setText(previousText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sex follows the stored value: 1 checks male, anything else female. The loader's
        // placeholder and error images match that choice.
        sex = settingManager.getSex();
        if (sex == 1) {
            rbProfileMale.setChecked(true);
            ImageRequest imageReq = ImageLoader.with(this)
                    .load(settingManager.getImgUrl());
            imageReq.placeholder(R.mipmap.family_img_avatar_male);
            imageReq.error(R.mipmap.family_img_avatar_male);
            imageReq.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            imageReq.noAnimate();
            imageReq.into(ivProfileIcon);

        } else {
            rbProfileFemale.setChecked(true);
            ImageRequest imageReq = ImageLoader.with(UserInfoEditActivity.this)
                    .load(settingManager.getImgUrl());
            imageReq.placeholder(R.mipmap.family_img_avatar_female);
            imageReq.error(R.mipmap.family_img_avatar_female);
            imageReq.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            imageReq.noAnimate();
            imageReq.into(ivProfileIcon);
        }
    }

    /**
     * 权限申请成功后回调
     */
    @Override
    public void haveAllPermissionCallBack() {
        // Resumes the photo flow started in showDialog, using the row saved in
        // currentSelectPosition.
        super.haveAllPermissionCallBack();
        startImageGridPager(currentSelectPosition);
    }

    /**
     * 选择相机或者相册
     *
     * @param type 0代表拍照 1从相册选择
     */
    private void startImageGridPager(int type) {
        // Both rows open the same picker with request code 2000, which onActivityResult matches.
        // Row 0 adds the TAKE extra for the camera. Any other value starts nothing.
        switch (type) {
            case 0:
                Intent intentPicture = new Intent(UserInfoEditActivity.this, ImageGridActivity.class);
                intentPicture.putExtra("TAKE", true);
                startActivityForResult(intentPicture, 2000);
                break;
            case 1:
                Intent intent = new Intent(UserInfoEditActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 2000);
                break;
        }
    }

    /**
     * 权限申请被拒绝后回调
     */
    @Override
    public void noHaveAllPermissionCallBack() {
        super.noHaveAllPermissionCallBack();
        ToastUtils.showLongText(this, getString(R.string.soofacye_share_permission_hint));
    }

    /**
     * Activity 结果返回的回调函数
     *
     * @param requestCode 请求码，用于区分不同的请求
     * @param resultCode  结果码，表示请求结果的状态
     * @param data        返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles two results: the member icon list (request 1) and the image picker (request
        // 2000, result 1004).
        super.onActivityResult(requestCode, resultCode, data);

        // 检查请求码和结果码，如果是 1 则更新成员头像
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request 1 comes from the mUserDeviceHead click. The chosen index falls back to 0 if
            // the extra is absent.
            deviceHeaderIndex = data.getIntExtra("deviceHeaderIndex", 0);
            updateDeviceHeadRes();
            return;
        }

        // 如果是图片选择的结果且请求码是 2000，保存并显示选中的图片...
        if (resultCode == 1004 && data != null && requestCode == 2000) {

            // 获取选中的图片列表
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // 更新图片路径
            for (int i = 0; i < imageItems.size(); i++) {
                // 获取选中图片的缩略图URI，并将其转换为字符串
                Uri uri = imageItems.get(i).thumbnailUri;
                // Each pass overwrites imgPath, so with several selected images the last item's
                // thumbnail URI wins.
                imgPath = uri.toString();
            }
            // GIFs are refused and imgPath goes back to the male default name. The save path later
            // maps either default name to the one for the current sex.
            if (ImageFormatChecker.isGif(imgPath)) {
                ToastUtils.showLongText(UserInfoEditActivity.this, getString(R.string.unsupportgif));
                imgPath = "family_img_avatar_male";
            } else {
                ImageLoader.load(getApplication(), imgPath, ivProfileIcon);
                // Only logged-in users upload. Otherwise imgPath stays the local URI string and is
                // saved that way.
                if (settingManager.isLoginStatus() || loginFlag) {
                    showLoadingDialog(getString(R.string.dataService));
                    // Blocks a second upload while one is running. uploadHeadImg clears it in both
                    // its callbacks, and the processing callbacks clear it on failure.
                    if (!isRequesting) {
                        isRequesting = true;
                        // The picked URI is resolved to a file and processed asynchronously. A
                        // processed file replaces imgPath with its path before uploading, so a
                        // failed upload still leaves a usable local path.
                        File file = ImageFileUtils.getFile(this, Uri.parse(imgPath));
                        ImageFileUtils.process(context, file, new ImageFileUtils.Callback() {
                            @Override
                            public void onFile(File file) {
                                if (null != file) {
                                    imgPath = file.getPath();
                                    uploadHeadImg(file);
                                } else {
                                    isRequesting = false;
                                    ToastUtils.showLongText(context, getString(R.string.srl_footer_failed));
                                    closeLoadingDialog();
                                }
                            }

                            @Override
                            public void onFailed() {
                                // On processing failure imgPath falls back to the first picked
                                // item's path, not the thumbnail URI.
                                imgPath = imageItems.get(0).path;
                                isRequesting = false;
                                ToastUtils.showLongText(context, getString(R.string.srl_footer_failed));
                                closeLoadingDialog();
                            }

                        });
                    }
                }
            }
        }
    }

    /**
     * 更新设备头部资源
     */
    private void updateDeviceHeadRes() {
        // 获取 mipmap 资源 ID
        int resourceId = ResourceUtils.getMipmapId("device_member_head_" + deviceHeaderIndex);
        // 加载图像并设置缓存策略和错误图像
        ImageRequest imageReq = ImageLoader.with(UserInfoEditActivity.this)
                .load(resourceId);
        // The mipmap is looked up by the name device_member_head_ followed by deviceHeaderIndex.
        // If the load fails, the female default avatar appears instead.
        imageReq.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        imageReq.error(R.mipmap.family_img_avatar_female);
        imageReq.into(mDeviceHeadTV);
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadHeadImg(File file) {
        // Uploads the processed avatar file. Both callbacks clear isRequesting and close the
        // loading dialog.
        ServerApi.getInstance().uploadFile(file, this, new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> httpResponse) {
                super.onError(httpResponse);
                isRequesting = false;
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(HttpResponse<String> statusCode) {
                isRequesting = false;
                closeLoadingDialog();
                UploadImage jb = MyApplication.getGson().fromJson(statusCode.body().toString(), UploadImage.class);
                if (jb != null) {
                    // Only a body with code 200 replaces imgPath with the returned URL. Any other
                    // reply keeps the local file path, which is then saved as the avatar.
                    if (jb.getCode() == 200) {
                        String imgUrl = jb.getObj();
                        imgPath = imgUrl;
                    }
                }
            }
        });
    }

    @OnClick({com.dornenex.gplus.R.id.iv_Left, com.dornenex.gplus.R.id.tv_tab_et, R.id.tv_user_save, R.id.tv_tab_et_to, R.id.iv_profile_icon, R.id.mUserDeviceHead})
    public void onViewClicked(View view) {
        // The avatar image and the edit text both open the photo-source dialog.
        switch (view.getId()) {
            case com.dornenex.gplus.R.id.iv_Left:
                finish();
                break;
            case R.id.iv_profile_icon:
            case com.dornenex.gplus.R.id.tv_tab_et:

                showDialog();
                clickEventCallBack("ST38");

                break;
            case R.id.mUserDeviceHead:
                // Request code 1 here is the one onActivityResult matches to read
                // deviceHeaderIndex.
                ActivityNavigator2.startPageForResult(this, DeviceMemeberListActivity.class, 1);
                break;
            case R.id.tv_tab_et_to:
                // Opens login marked as coming from this screen. The ST03 tag is sent only when
                // this screen was itself opened from the hello page.
                Intent intent = new Intent(UserInfoEditActivity.this, LoginActivity.class);

                intent.putExtra("PARAMS_LOGIN", 0);
                intent.putExtra("LOGIN_FLAG_FIRST", true);
                intent.putExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", 1);
                startActivity(intent);

                int flagHeolo2UserInfoFrom = getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1);
                if (flagHeolo2UserInfoFrom == 1) {
                    //HeloPager 过来的点击事件
                    clickEventCallBack("ST03");

                }
                break;

            case R.id.tv_user_save:
                // Text snapshots are taken before the asynchronous name check, so the values saved
                // are those present at the tap.
                mWeight = tvProfileTargetWeightTo.getText().toString();
                // A comma decimal separator becomes a dot. This weight text is only checked for
                // emptiness later; tempWeightKG supplies the stored value.
                mWeight = mWeight.replace(',', '.');

                mHeight = tvProfileHeightTo.getText().toString();
                // mAge is normally set during initView. The stored age is only a fallback when it
                // is still null.
                if (mAge == null) {
                    mAge = String.valueOf(settingManager.getAge());
                }
                mName = tvProfileName.getText().toString();
                // A name that is empty or only spaces is refused before any server check.
                if (TextUtils.isEmpty(mName.trim())) {
                    Toast.makeText(UserInfoEditActivity.this, R.string.inputUsername, Toast.LENGTH_SHORT).show();
                } else {

                    // The sensitive-word check runs asynchronously. Saving happens only in its
                    // callback when no word is found, and a network error blocks saving with a
                    // toast.
                    SensitiveWordChecker.check(mName, new SensitiveWordChecker.Callback() {
                        @Override
                        public void onResult(boolean hasSensitiveWord) {
                            if (hasSensitiveWord) {
                                Toast.makeText(UserInfoEditActivity.this
                                        , R.string.content_contains_sensitive_words
                                        , Toast.LENGTH_SHORT).show();

                            } else {
                                //没有，保存数据
                                updateOrSaveUserInfo();

                                int flagHeolo2UserInfoFrom = getIntent().getIntExtra("FLAG_HEELO_PAGER_TO_USER_INFO_EDIT", -1);
                                if (flagHeolo2UserInfoFrom == 1) {
                                    //HeloPager 过来的点击事件
                                    clickEventCallBack("ST02");
                                }

                            }

                        }

                        @Override
                        public void onNetError() {
                            Toast.makeText(UserInfoEditActivity.this, R.string.netError, Toast.LENGTH_SHORT).show();
                        }
                    });


                }
                break;
        }
    }

    /**
     * 弹出对话框
     */
    private void showDialog() {
        // A repeated tap while the dialog is showing is ignored.
        if (dialogFragment != null && dialogFragment.isVisible()) {
            return;
        }
        CircleDialog.Builder builder = new CircleDialog.Builder(this);
        builder.setItems(new String[]{getString(R.string.Taking_pictures), getString(R.string.Select_from_album)}, (parent, view, position, id) -> {
            currentSelectPosition = position;
            checkCameraAndWritePermission();
        });
        builder.setNegative(getString(R.string.family_cancel), null);
        dialogFragment = builder.show();
    }

    /**
     * Converts a stone ruler value through JinConverter.toKg() and clamps the result to 30–220 kg.
     * For example, a conversion giving 250 becomes min(220, 250) = 220, and one giving 10 becomes
     * max(30, 10) = 30.
     */
    private double valueOfStToKg(double value) {
        //  st  to kg;
        double valueSt = value;
        // 输入的是 stone的值，首先转成kg
        double kg = new JinConverter(valueSt).toKg();// st转成kg
        double kgRange = Math.min(220, kg);
        return Math.max(30, kgRange);
    }

    /**
     * Converts pounds to kilograms through NumberFormatter2.lbToKg with no clamping, unlike the
     * stone path.
     */
    private float valueOfLbToKg(double value) {
        //  float lb  to kg;
        float valueLb = Double.valueOf(value).floatValue();
        // 输入的是 lb的值，转成kg
        float kg = NumberFormatter2.lbToKg(valueLb);// lb转成kg
        return kg;
    }

    /**
     * 修改用户的信息
     */
    private void updateOrSaveUserInfo() {
        // Any empty field ends the save silently, with no message to the user.
        if (TextUtils.isEmpty(mWeight) || TextUtils.isEmpty(mHeight) || TextUtils.isEmpty(mAge) || TextUtils.isEmpty(mName)) {
            return;
        }

        final UserInfo userInfo;
        // Edit mode updates the loaded record so its database id survives. The add modes start
        // from a fresh UserInfo.
        if (flag == 3) {
            userInfo = userInfoNew;
        } else {
            userInfo = new UserInfo();
        }

        // A null path, or either family default name, becomes the default for the current sex. For
        // example, with sex 1, "family_img_avatar_female" becomes "family_img_avatar_male". Custom
        // paths, URIs and server URLs pass through unchanged.
        if (imgPath == null || imgPath.contains("family_img_avatar_male") || imgPath.contains("family_img_avatar_female")) {
            imgPath = sex == 0 ? "family_img_avatar_female" : "family_img_avatar_male";
        }


        userInfo.setUserHeadImage(imgPath);                //设置头像
        userInfo.setUserName(mName);                       //设置用户名
        userInfo.setSex(sex);                              //设置性别


        // Height text is parsed by the active unit: the feet format through parseHeightInput,
        // which the code treats as centimetres, or directly as decimal cm.
        if (settingManager.getHeightKgIn() == 0) {

            userInfo.setHeightCm(NumberFormatter2.parseHeightInput("" + mHeight));                        //设置身高

        } else {
            //cm - 直接取数值和小数点
            double heightCm = Double.parseDouble("" + mHeight);
            userInfo.setHeightCm(heightCm);                        //设置身高
        }
        userInfo.setAge(Integer.parseInt(mAge));


        //设置目标体重
        userInfo.setTargetWeightKg(tempWeightKG);

        userInfo.setCreateTime(String.valueOf(DateTimeUtils.currentTimestamp()));  //设置修改时间
        // The record starts as flag 0. The server callbacks set 1 only after a reply with code
        // 200.
        userInfo.setFlag(0);
        userInfo.setEmail(settingManager.getEmail());

        // The birthday comes from userInfoNew, updated by the picker or set 24 years back for new
        // profiles, even when a fresh UserInfo is being saved.
        userInfo.setBirthdayTimeStampMs(this.userInfoNew.getBirthdayTimeStampMs());

        userInfo.setDeviceHeaderIndex(this.deviceHeaderIndex);

        // Adding a user also makes its avatar and sex the current settings.
        if (flag == 1 || flag == 2) {
            // 添加一个新成员,则将信息保存到settingManager中
            settingManager.setImgUrl(imgPath);
            settingManager.setSex(sex);

            String uuid;
            if (flag == 1) {
                // The main user keeps an existing main user id and generates a UUID only when none
                // is stored, so repeating the first setup reuses the same uid.
                if (TextUtils.isEmpty(settingManager.getMainUserId())) {
                    uuid = UUID.randomUUID().toString();
                } else {
                    uuid = settingManager.getMainUserId();
                }

                settingManager.setMainUserId(uuid);
                settingManager.setUid(uuid);
                userInfo.setUid(uuid);
                userInfo.setUserType(1);
                settingManager.setUserType(1);
                // Settings are synced from the new main user before the server call, whatever its
                // outcome.
                UserSyncHelper.sync(settingManager, userInfo);

                addMainUser(userInfo);

            } else {
                // A new member always gets a fresh UUID and becomes the current uid in settings.
                uuid = UUID.randomUUID().toString();
                userInfo.setUid(uuid);
                settingManager.setUid(uuid);
                userInfo.setUserType(0);
                addPrimaryUser(userInfo);
            }

        } else {    //更新
            editUserInfo(userInfo);
        }
    }

    /**
     * 编辑已有用户的信息
     */
    private void editUserInfo(final UserInfo userInfo) {
        // User type and uid come from the current settings, and the id from the loaded record, so
        // the database update targets the same row.
        userInfo.setUserType(settingManager.getUserType());
        userInfo.setUid(settingManager.getUid());
        userInfo.setId(userInfoNew.getId());
        // When logged in, the settings are updated before the request. On a network error the
        // screen only toasts and stays open, without saving locally.
        if (settingManager.isLoginStatus() || loginFlag) {
            settingManager.setImgUrl(imgPath);
            settingManager.setSex(sex);
            settingManager.setUsername(mName);
            settingManager.setAge(userInfo.getAge());
            showLoadingDialog(getString(R.string.dataService));
            ServerApi.getInstance().editUserInfo(userInfo.getUid(), userInfo.getUserName(), "" + userInfo.getSex(),
                    "" + userInfo.getHeightCm(), "" + userInfo.getTargetWeightKg(), "" + userInfo.getAge(),
                    userInfo.getUserHeadImage(), "" + userInfo.getUserType(), userInfo.getDeviceHeaderIndex(),
                    UserInfoEditActivity.this, new HttpCallback2() {
                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            closeLoadingDialog();
                            ToastUtils.showText(UserInfoEditActivity.this, R.string.netError);
                        }

                        @Override
                        public void onSuccess(HttpResponse<String> statusCode) {
                            closeLoadingDialog();
                            ComMsgCode UserBack = MyApplication.getGson().fromJson(statusCode.body().toString(), ComMsgCode.class);
                            if (UserBack != null) {
                                if (UserBack.getCode() == 200) {
                                    userInfo.setFlag(1);
                                } else {
                                    userInfo.setFlag(0);
                                }
                            } else {
                                userInfo.setFlag(0);
                            }
                            // Failures while syncing or updating locally are only printed; the
                            // screen still closes.
                            try {
                                UserSyncHelper.sync(settingManager, userInfo);
                                UserInfoDbManager.getInstance().update(userInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    });

        } else {
            // Offline edits are saved with flag 0 and the screen closes at once.
            userInfo.setFlag(0);
            try {
                UserSyncHelper.sync(settingManager, userInfo);
                UserInfoDbManager.getInstance().update(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }




    /**
     * Age in whole years, reduced by one when this year's birthday has not come yet. For example,
     * born on 15 June 24 years ago, on 10 June it gives 24 - 1 = 23, and on 20 June it gives 24.
     */
    private int computeAgeWithCalendar(Calendar calendar) {
        Calendar now = GregorianCalendar.getInstance();
        int xage = now.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < calendar.get(Calendar.MONTH)) {
            xage--;
        } else if (now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < calendar.get(Calendar.DAY_OF_MONTH)) {
            xage--;
        }
        return xage;
    }

    /**
     * 添加次用户
     */
    private void addPrimaryUser(final UserInfo userInfo) {
        // Both server callbacks save the member locally, so it exists on this device even when the
        // request fails; only flag differs.
        if (settingManager.isLoginStatus() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            ServerApi.getInstance().addUserSon(userInfo.getUid(), settingManager.getEmail(),
                    String.valueOf(userInfo.getHeightCm()), String.valueOf(userInfo.getSex()),
                    userInfo.getUserName(), String.valueOf(userInfo.getAge()), String.valueOf(userInfo.getTargetWeightKg()), userInfo.getUserHeadImage(), userInfo.getDeviceHeaderIndex(),
                    UserInfoEditActivity.this, new HttpCallback2() {
                        @Override
                        public void onError(HttpResponse<String> response) {
                            super.onError(response);
                            closeLoadingDialog();
                            userInfo.setFlag(0);

                            UserInfoDbManager.getInstance().save(userInfo);
                            UserSyncHelper.sync(settingManager, userInfo);
                            finish();

                        }

                        @Override
                        public void onSuccess(HttpResponse<String> statusCode) {
                            closeLoadingDialog();
                            ComMsgCode UserBack = JsonUtils.fromJson(statusCode.body(), ComMsgCode.class);
                            if (UserBack != null) {
                                if (UserBack.getCode() == 200) {
                                    userInfo.setFlag(1);
                                    UserInfoDbManager.getInstance().save(userInfo);

                                } else {
                                    userInfo.setFlag(0);
                                    UserInfoDbManager.getInstance().save(userInfo);

                                }
                            } else {
                                userInfo.setFlag(0);
                                UserInfoDbManager.getInstance().save(userInfo);

                            }
                            UserSyncHelper.sync(settingManager, userInfo);

                            finish();
                        }
                    });

        } else {
            userInfo.setFlag(0);
            UserInfoDbManager.getInstance().save(userInfo);
            UserSyncHelper.sync(settingManager, userInfo);
            finish();

        }
    }

    /**
     * 添加父用户
     */
    private void addMainUser(final UserInfo userInfo) {
        // The main user is sent as a one-element JSON list. On any outcome the record is saved and
        // the flow moves to device binding.
        if (settingManager.isLoginStatus() || loginFlag) {
            showLoadingDialog(getString(R.string.dataService));
            UploadUserInfoEntity uui = new UploadUserInfoEntity();
            uui.setAge(userInfo.getAge());
            uui.setEmail(userInfo.getEmail());
            uui.setHeadImage(userInfo.getUserHeadImage());
            uui.setHeightCm(userInfo.getHeightCm());
            uui.setUid(userInfo.getUid());
            uui.setUserName(userInfo.getUserName());
            uui.setUserType(userInfo.getUserType());
            uui.setSex(userInfo.getSex());
            // createTime was set in updateOrSaveUserInfo as the String form of a timestamp, so it
            // parses back to a long.
            uui.setTimeStamp(Long.parseLong(userInfo.getCreateTime()));

            uui.setTargetWeightKg(userInfo.getTargetWeightKg());

            uui.setDeviceHeaderIndex(userInfo.getDeviceHeaderIndex());

            List<UploadUserInfoEntity> dataList = new ArrayList<>();
            dataList.add(uui);
            String json = MyApplication.getGson().toJson(dataList);


            ServerApi.getInstance().addMainUser(json, UserInfoEditActivity.this, new HttpCallback2() {
                @Override
                public void onError(HttpResponse<String> response) {
                    super.onError(response);
                    closeLoadingDialog();
                    // On error the next screen is started before the record is saved locally with
                    // flag 0.
                    enterBindNewDeviceActivity();
                    userInfo.setFlag(0);
                    UserInfoDbManager.getInstance().save(userInfo);
                }

                @Override
                public void onSuccess(HttpResponse<String> statusCode) {
                    closeLoadingDialog();
                    ComMsgCode UserBack = JsonUtils.fromJson(statusCode.body(), ComMsgCode.class);
                    if (UserBack != null) {
                        if (UserBack.getCode() == 200) {
                            userInfo.setFlag(1);
                            // A server reply with code 200 also marks the app as logged in.
                            settingManager.setLoginStatus(true);
                            UserInfoDbManager.getInstance().save(userInfo);
                        } else {
                            userInfo.setFlag(0);
                            UserInfoDbManager.getInstance().save(userInfo);
                        }
                    } else {
                        userInfo.setFlag(0);
                        UserInfoDbManager.getInstance().save(userInfo);
                    }

                    enterBindNewDeviceActivity();
                }
            });

        } else {
            userInfo.setFlag(0);
            UserInfoDbManager.getInstance().save(userInfo);
            // Offline first launches go through MainActivity. Other offline saves go straight to
            // the device binding flow.
            if (firstLaunchFlag == 1) {
                first2Main2Bind();
                finish();
            } else {
                enterBindNewDeviceActivity();
            }
        }

    }

    /**
     * 进入到绑定设备的界面
     */
    private void enterBindNewDeviceActivity() {


        // After registration, or when coming from the logout path, the flow goes through
        // MainActivity. Otherwise it opens device binding directly, first setting login status
        // when the caller reported no user info.
        if (flagRegisterUser || flagLogoutFromMyFragment2Register == 1 || settingManager.isFirstEditAfterRegister()) {
            //如果是 first 2 Main2Bind方式
            //退出登录，再走first 2 Main2Bind
            first2Main2Bind();


        } else {
            //正常流转
            boolean isNoUserInfo = getIntent().getBooleanExtra("isNoUserInfo", false);
            if (isNoUserInfo) settingManager.setLoginStatus(true);
            if (settingManager.isFirstEditAfterRegister()) {
                settingManager.setFirstEditAfterRegister(false);
            }

            Intent intent = new Intent(UserInfoEditActivity.this, BindNewDeviceActivity.class);
            intent.putExtra("isNoUserInfo", true);
            startActivity(intent);
        }


        // Clears the first-edit mark on both paths, so later back presses no longer exit the app.
        if (settingManager.isFirstEditAfterRegister()) {
            settingManager.setFirstEditAfterRegister(false);
        }

        // The slide animation and finish apply to both paths.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * 首先进入Main，再进入绑定设备界面
     */
    private void first2Main2Bind() {
        // 直接跳转到主界面
        if (MyApplication.appMode == 1) {
            // Both branches open MainActivity flagged as a first launch and copy the logout marker
            // into MainActivity's static field before starting it.
            Intent toHome = new Intent(UserInfoEditActivity.this, MainActivity.class);

            toHome.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
            if (flagLogoutFromMyFragment2Register == 1) {
                MainActivity.flagLogoutFromMyFragment2Register = 1;
            }


            // FLAG_ACTIVITY_NEW_TASK puts MainActivity in its own task.
            toHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(toHome);
        } else {
            // This branch starts from the application context. Android requires
            // FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity context, which
            // the next lines add.
            Intent toHome = new Intent(getApplication(), MainActivity.class);


            toHome.putExtra("FLAG_ADD_NEW_FIRST_LAUNCH", 1);
            if (flagLogoutFromMyFragment2Register == 1) {
                MainActivity.flagLogoutFromMyFragment2Register = 1;
            }


            toHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Shows a tip anchored to ll_First before switching screens. The listener's onTip does
            // nothing.
            WindowTipHelper.show(findViewById(R.id.ll_First), getWindowManager(), new WindowTipHelper.OnTipListener() {
                @Override
                public void onTip() {
                }
            });
            startActivity(toHome);
        }


    }

    /**
     * 权重更新就会进入 这个函数中
     *
     * @param value
     */
    private void invalidateStyleWithWeightChange(float value) {
        // The ruler value is in the current unit. The text shows it raw, and tempWeightKG receives
        // the kilogram equivalent: unchanged for kg, converted for lb, converted and clamped to
        // 30–220 for stone.
        if (tvProfileTargetWeightTo != null) {

            double valueDouble = (double) value;

            int unit = settingManager.getWeightUnit();

            tvProfileTargetWeightTo.setText(String.valueOf(value));

            double valueKg = valueDouble;
            if (unit == 3) {
                tvProfileTargetWeightTo.setText(String.valueOf(value));
                valueKg = valueOfStToKg(valueDouble);

            } else if (unit == 1) {
                valueKg = valueOfLbToKg(valueDouble);
            }

            // This is the only place ruler moves reach the saved target weight.
            tempWeightKG = valueKg;
        }

    }

    /**
     * 更新体重的单位
     *
     * @param kg
     */
    private void updateWeight(double kg) {

        //重置为这个值
        tempWeightKG = kg;


        // Redraws the weight ruler and text for the stored unit from a kilogram value. A unit
        // other than 0, 1 and 3 only resets tempWeightKG.
        double valueKg = kg;

        Double valueKgDouble = Double.valueOf(valueKg);
        float valueKgDoubleRange = valueKgDouble.floatValue();

        // Kilograms use the ruler range 30–220 in steps of 0.1, with the text from formatKgWeight.
        if (settingManager.getWeightUnit() == 0) {

            tvProfileTargetWeightTo.setText(String.valueOf(NumberFormatter2.formatKgWeight(kg)));
            rulerWeight.setRange(valueKgDoubleRange, 30f, 220f, .1f);

            tvUnit.setText("kg");
            weightUnit.setText("kg");


            return;

        } else if (settingManager.getWeightUnit() == 1) {


            //lb
            String tempValueKG = String.valueOf((int) (NumberFormatter2.kgToLb(valueKgDoubleRange)));
            // Pounds show the truncated whole-pound value. The ruler bounds are the 30 and 220 kg
            // limits converted to pounds, in steps of 1.
            tvProfileTargetWeightTo.setText(tempValueKG);
            float afterKg2LbValue = NumberFormatter2.kgToLb(valueKgDoubleRange);
            float tempKG = NumberFormatter2.kgToLb(30f);
            float maxKG = NumberFormatter2.kgToLb(220f);
            rulerWeight.setRange(afterKg2LbValue, tempKG, maxKG, 1f);

            tvUnit.setText("lb");
            weightUnit.setText("lb");


        } else if (settingManager.getWeightUnit() == 3) {


            //st
            String tempValueKG = "";
            // Stone mode takes its label and value from JinConverter and bounds the ruler with
            // fixed limits in steps of 0.1, instead of converting the kg limits as the pound
            // branch does.
            double valueDoubleNew = valueKg;
            WeightConverter st = new JinConverter(valueDoubleNew);
            tvUnit.setText(st.getUnitLabel());
            weightUnit.setText(st.getUnitLabel());
            double afterKg2StValue = st.getValue();

            float value = NumberFormatter2.formatJinWeight(afterKg2StValue);
            tempValueKG = String.valueOf(value);
            tvProfileTargetWeightTo.setText(tempValueKG);

            rulerWeight.setRange(value, 4.72f, 34.64f, .1f);

            return;

        }


    }
}
