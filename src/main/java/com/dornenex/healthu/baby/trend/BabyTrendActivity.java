/*
 * Hosts a trend fragment and passes it a chart style and period type, keeping both values and a
 * uid across recreation. The fragment reports changes through onStyleChange, which updates the
 * fields. onSaveInstanceState writes them out, and onCreate reads them back and passes them into a
 * fresh fragment as arguments. The right title button opens the record list, and back first
 * returns from landscape to portrait before closing.
 */
package com.dornenex.healthu.baby.trend;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.baby.record.BabyRecordActivity;
import com.dornenex.healthu.base.BaseActivity;

public class BabyTrendActivity extends BaseActivity implements BabyTrendFragment.StyleChangeListener {

    public static final String EXTRA_UID = "EXTRA_UID";

    public int mStyleType = 0;
    public int mPeriodType = 0;

    public String uid;

    @BindView(R.id.iv_Left)
    public ImageView mLeft;

    @BindView(R.id.tv_title)
    public TextView mTitle;

    @BindView(R.id.iv_title_share)
    public ImageView mRight;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.baby_trend_layout;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {

        if (mLeft != null)
            mLeft.setVisibility(View.VISIBLE);
        if (mRight != null) {
            mRight.setVisibility(View.VISIBLE);
            mRight.setImageResource(com.dornenex.healthu.R.mipmap.curve_navright_history);
        }
        if (mTitle != null)
            mTitle.setText(com.dornenex.healthu.R.string.baby_main_title);
    }

    public void onScreen() {
    }

    @Override
    public void initEvent() {
        if (mLeft != null)
            mLeft.setOnClickListener(v -> onBackPressed());
        if (mRight != null)
            mRight.setOnClickListener(this::onStart2Record);

    }

    private void onStart2Record(View v){
        // No uid is passed, because the record screen reads the baby uid from UserPrefs.
        startActivity(new Intent(BabyTrendActivity.this, BabyRecordActivity.class));
    }

    @Override
    public void onBackPressed() {
        // Leave landscape mode first before closing the screen
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // In landscape, the first back press only rotates the screen, and a second press
            // closes it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent extra is read only on first creation, and later recreations use the saved
        // uid. Without the extra, uid stays null.
        if (savedInstanceState != null) {
            uid = savedInstanceState.getString(EXTRA_UID);
            // If a key is missing, the default keeps the field's current value, 0 at start.
            mStyleType = savedInstanceState.getInt("STYLE_TYPE", mStyleType);
            mPeriodType = savedInstanceState.getInt("PERIOD_TYPE", mPeriodType);
        } else {
            uid = getIntent().getStringExtra(EXTRA_UID);
        }
        // A new fragment is built on every creation, and replace removes any fragment the system
        // restored into the same container.
        BabyTrendFragment trendFragment = new BabyTrendFragment();
        Bundle args = new Bundle();
        args.putInt("STYLE_TYPE", mStyleType);
        args.putInt("PERIOD_TYPE", mPeriodType);
        trendFragment.setArguments(args);
        // The callback must be set on each new instance, since the fragment is rebuilt every time.
        trendFragment.setCallback(this);
        // commitAllowingStateLoss does not throw if state was already saved, but the transaction
        // may then be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(com.dornenex.healthu.R.id.baby_trend_id_content, trendFragment, "BabyTrendFragment")
                .commitAllowingStateLoss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate, so a recreation restores the same uid, style and
        // period.
        outState.putString(EXTRA_UID, uid);
        outState.putInt("STYLE_TYPE", mStyleType);
        outState.putInt("PERIOD_TYPE", mPeriodType);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStyleChange(int periodType, int mStyleType) {
        this.mPeriodType = periodType;
        this.mStyleType = mStyleType;
    }
}
