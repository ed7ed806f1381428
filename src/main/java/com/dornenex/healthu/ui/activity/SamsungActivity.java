/*
 * A settings screen for switching Samsung Health on or off. initView creates a SamsungHealthHelper
 * for the application and this activity and sets up the title bar. initData and a delayed check in
 * onResume copy settingManager.isSamsungHealthOn() into ivSelect's selected state. A tap on
 * ivSelect or llSamsung calls the static SamsungHealthHelper.toggle(), and onDestroy releases the
 * helper.
 */
package com.dornenex.healthu.ui.activity;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.SamsungHealthHelper;

public class SamsungActivity extends BaseActivity {

    /**
     * The title-bar ids come from the gplus R class, while the screen's own views use the healthu
     * R class.
     */
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(R.id.iv_select)
    public ImageView ivSelect;

    @BindView(R.id.ll_samsung)
    public LinearLayout llSamsung;
    /**
     * Holds a value only between initView and onDestroy, which releases the helper and clears this
     * field.
     */
    public SamsungHealthHelper samsungHealth;

    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;

    @Override
    public void initData() {
        if (this.settingManager.isSamsungHealthOn()) {
            // The selected state is the only on/off indicator on this screen, so it must follow
            // the stored setting.
            this.ivSelect.setSelected(true);
        } else {
            this.ivSelect.setSelected(false);
        }
    }

    @Override
    public void initEvent() {
        // The binding class attaches no listener to iv_Left, so this listener alone makes the back
        // arrow close the screen.
        this.iv_Left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SamsungActivity.this.finish();
            }
        });
    }

    @Override
    public void initView() {
        this.samsungHealth = new SamsungHealthHelper(getApplication(), this);
        this.iv_Left.setVisibility(View.VISIBLE);
        this.tvTitle.setVisibility(View.VISIBLE);
        this.tvTitle.setText(R.string.samsung_health);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_samsung;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SamsungHealthHelper samsungHealthHelper = this.samsungHealth;
        // Skips release when no helper was created, and clearing the field stops a later call from
        // releasing it twice.
        if (samsungHealthHelper != null) {
            samsungHealthHelper.release();
            this.samsungHealth = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The setting is read 500 ms after each resume rather than at once, so the tick shows the
        // value held at that moment. The Handler is created on the main thread here, so run
        // executes there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SamsungActivity.this.settingManager.isSamsungHealthOn()) {
                    SamsungActivity.this.ivSelect.setSelected(true);
                } else {
                    SamsungActivity.this.ivSelect.setSelected(false);
                }
            }
        }, 500L);
    }

    @OnClick({R.id.iv_select, R.id.ll_samsung})
    public void onViewClicked(View view) {
        int id2 = view.getId();
        // The binding only routes these two ids here; the check keeps other views from triggering
        // the toggle.
        if (id2 == R.id.iv_select || id2 == R.id.ll_samsung) {
            // toggle is static and does not use the samsungHealth instance created in initView.
            SamsungHealthHelper.toggle();
        }
    }
}
