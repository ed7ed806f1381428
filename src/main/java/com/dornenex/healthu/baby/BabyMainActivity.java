package com.dornenex.healthu.baby;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.baby.hold.BabyHoldActivity;
import com.dornenex.healthu.baby.info.BabyInfoActivity;
import com.dornenex.healthu.baby.record.BabyRecordActivity;
import com.dornenex.healthu.baby.trend.BabyTrendActivity;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.service.SQLite4Service;
import com.dornenex.healthu.ui.activity.FamilyActivity_3;

import java.util.List;

import unnamed.UserInfoDbManager;

/**
 * Baby mode's hub: shows the chosen baby and opens weighing by holding, the records and the trend.
 * Tapping the baby's name picks another baby (FamilyActivity_3). With no baby stored, every entry
 * opens the baby profile in add mode first. When logged in, each baby shown has its history
 * downloaded once (SQLite4Service), so its records come back on a new phone.
 */
public class BabyMainActivity extends BaseActivity {

    private TextView tvBabyName;
    private String babyUid;
    private String syncedUid;

    @Override
    public int getLayoutId() {
        return R.layout.baby_main_activity;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.baby_main_title);
        tvBabyName = findViewById(R.id.tv_baby_name);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_Left).setOnClickListener(v -> finish());
        findViewById(R.id.btn_baby_hold).setOnClickListener(v -> open(BabyHoldActivity.class));
        findViewById(R.id.btn_baby_record).setOnClickListener(v -> open(BabyRecordActivity.class));
        findViewById(R.id.btn_baby_trend).setOnClickListener(v -> open(BabyTrendActivity.class));
        findViewById(R.id.btn_baby_add).setOnClickListener(v -> addBaby());
        // The picker stores the chosen baby's uid; onResume then shows that baby.
        tvBabyName.setOnClickListener(v -> startActivity(new Intent(this, FamilyActivity_3.class)));
        findViewById(R.id.btn_baby_info).setOnClickListener(v -> {
            if (babyUid != null) {
                startActivity(new Intent(this, BabyInfoActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        babyUid = null;
        UserInfo baby = UserInfoDbManager.getInstance().getUserInfo(settingManager.getUidBaby());
        if (baby == null) {
            // The stored choice is gone (or never made): the first baby stands in.
            List<UserInfo> babies = UserInfoDbManager.getInstance().getBabyUsers();
            if (!babies.isEmpty()) {
                baby = babies.get(0);
                settingManager.setUidBaby(baby.getUid());
            }
        }
        if (baby != null) {
            babyUid = baby.getUid();
            tvBabyName.setText(baby.getUserName());
            if (settingManager.isLoginStatus() && !babyUid.equals(syncedUid)) {
                syncedUid = babyUid;
                startService(new Intent(this, SQLite4Service.class));
            }
        } else {
            tvBabyName.setText(R.string.baby_main_no_baby);
        }
    }

    private void open(Class<?> screen) {
        if (babyUid == null) {
            addBaby();
            return;
        }
        Intent intent = new Intent(this, screen);
        intent.putExtra(BabyTrendActivity.EXTRA_UID, babyUid);
        startActivity(intent);
    }

    private void addBaby() {
        Intent intent = new Intent(this, BabyInfoActivity.class);
        intent.putExtra(BabyInfoActivity.EXTRA_ADD_ACCOUNT, true);
        startActivity(intent);
    }
}
