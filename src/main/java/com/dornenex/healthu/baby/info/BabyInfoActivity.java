/*
 * Edits or creates a baby through three BaseActivity hooks: initView finds the form fields,
 * initData fills them from the chosen baby unless adding, and initEvent wires back and save.
 * initData uses the views initView found, so that order matters. save reads the form back into the
 * same UserInfo, inserting it when none was loaded and updating it otherwise, then stores its uid
 * as the chosen baby and finishes with RESULT_OK.
 */
package com.dornenex.healthu.baby.info;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.UUID;

import unnamed.ToastUtils;
import unnamed.UserInfoDbManager;

/**
 * A baby's profile: name, sex, height and age. With EXTRA_ADD_ACCOUNT a new baby user is stored
 * (a local uid, as the app gives new members) and becomes the chosen baby; otherwise the chosen
 * baby is edited.
 */
public class BabyInfoActivity extends BaseActivity {

    /**
     * BabyMainActivity sets this to true to open the form empty.
     */
    public static final String EXTRA_ADD_ACCOUNT = "EXTRA_ADD_ACCOUNT";

    private EditText etName;
    private EditText etHeight;
    private EditText etAge;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    /**
     * Null means the form creates a new baby; that is also the case when edit mode finds no user
     * for the stored uid.
     */
    private UserInfo baby;

    @Override
    public int getLayoutId() {
        return R.layout.baby_info_activity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.baby_info_title);
        etName = findViewById(R.id.et_baby_name);
        etHeight = findViewById(R.id.et_baby_height);
        etAge = findViewById(R.id.et_baby_age);
        rbMale = findViewById(R.id.rb_baby_male);
        rbFemale = findViewById(R.id.rb_baby_female);
    }

    @Override
    public void initData() {
        if (!getIntent().getBooleanExtra(EXTRA_ADD_ACCOUNT, false)) {
            baby = UserInfoDbManager.getInstance().getUserInfo(settingManager.getUidBaby());
        }
        if (baby != null) {
            etName.setText(baby.getUserName());
            // The int cast drops the fraction, so 52.7 cm shows as "52".
            etHeight.setText(String.valueOf((int) baby.getHeightCm()));
            etAge.setText(String.valueOf(baby.getAge()));
            rbMale.setChecked(baby.getSex() == 1);
            // Any sex other than 1 checks the female button.
            rbFemale.setChecked(baby.getSex() != 1);
        } else {
            // A new baby starts as male.
            rbMale.setChecked(true);
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_baby_save).setOnClickListener(v -> save());
    }

    private void save() {
        String name = etName.getText().toString().trim();
        // The name is trimmed first, so a name of only spaces also counts as empty.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(this, R.string.baby_info_name_hint);
            return;
        }
        boolean isNew = baby == null;
        if (isNew) {
            baby = new UserInfo();
            // A random UUID keeps the new uid apart from every other member.
            baby.setUid(UUID.randomUUID().toString());
            baby.setUserType(UserInfoDbManager.USER_TYPE_BABY);
        }
        baby.setUserName(name);
        baby.setSex(rbMale.isChecked() ? 1 : 0);
        // A blank or non-numeric height becomes 0, and an age of "3.9" becomes 3 through the int
        // cast.
        baby.setHeightCm(parse(etHeight.getText().toString()));
        baby.setAge((int) parse(etAge.getText().toString()));
        if (isNew) {
            UserInfoDbManager.getInstance().save(baby);
        } else {
            UserInfoDbManager.getInstance().update(baby);
        }
        // Done in edit mode as well, so BabyMainActivity shows this baby when it resumes.
        settingManager.setUidBaby(baby.getUid());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Trims the text and turns anything Double.parseDouble rejects into 0 instead of throwing.
     */
    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
