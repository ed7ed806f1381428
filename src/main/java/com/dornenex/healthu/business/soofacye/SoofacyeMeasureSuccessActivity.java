/*
 * Shows one measurement result: the value, the date, a rank band with its description, and links
 * to sharing and a standards manual. The value arrives as an integer count in tenths through the
 * intent. Gender, age and height come from intent extras for a history view and from settings
 * otherwise. If other code has set the static SoofacyeHistoryResultBean, onResume copies it over
 * all of these fields. updateResult draws everything and runs each time the window gains focus.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.SoofacyeHistoryResultBean;
import com.dornenex.healthu.ui.activity.history.HistoryActivity;

import java.util.Locale;

import unnamed.Logger;
import unnamed.DateTimeUtils;
import unnamed.LocaleUtils;
import unnamed.NumberFormatter2;
import unnamed.RankUtils;
import unnamed.ThemeManager;

public class SoofacyeMeasureSuccessActivity extends BaseActivity {

    @BindView(com.dornenex.gplus.R.id.layout_title)
    public RelativeLayout layout_title;
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.rl_SoofacyeImg)
    public LinearLayout rl_SoofacyeImg;
    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_tab_et_to)
    public TextView tv_tab_et_to;
    @BindView(R.id.tvMeasureTime)
    public TextView tvMeasureTime;
    @BindView(R.id.tvMeasureDate)
    public TextView tvMeasureDate;
    @BindView(R.id.tvMeasureDesc)
    public TextView tvMeasureDesc;
    @BindView(R.id.lyRankFragment)
    public LinearLayout lyRankFragment;
    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.tvRankPoint1)
    public TextView tvRankPoint1;
    @BindView(R.id.tvRankPoint2)
    public TextView tvRankPoint2;
    @BindView(R.id.tvRankPoint3)
    public TextView tvRankPoint3;
    @BindView(R.id.tvRankPoint4)
    public TextView tvRankPoint4;
    @BindView(R.id.tvStandardManual)
    public TextView tvStandardManual;

    public Context context;
    /**
     * Raw measurement in tenths; updateResult divides it by 10, so 253 is shown as 25.3.
     */
    public int count;
    /**
     * True when showing a stored result. It decides whether profile data comes from the intent or
     * from settings, and whether startShareActivity forwards that data.
     */
    public boolean flagHistoryView = false;
    public int gender;
    public int age;
    public double height;
    /**
     * Milliseconds, since the live default is System.currentTimeMillis; formatted as the
     * measurement date.
     */
    public long timestamp;
    /**
     * Value given to the rank calculation: count divided by 10 below 100, otherwise the output of
     * NumberFormatter2.
     */
    public double fResult;

    // history result
    public static SoofacyeHistoryResultBean resultHistoryBean;


    @Override
    public int getLayoutId() {
        initStatusBar();
        return R.layout.activity_soofacye_measure_success;
    }

    @Override
    public void initData() {
        // A missing extra gives count 0, which is shown as 0.0.
        count = getIntent().getIntExtra("KEY_SOOFACYE_MEASURE_RESULT", 0);
        flagHistoryView = getIntent().getBooleanExtra("KEY_SOOFACYE_HISTORY_RESULT", false);
        Logger.log("###count=" + count + " flagHistoryView=" + flagHistoryView);

        // History mode reads the profile from the intent, with defaults of gender 0, age 18,
        // height 168 and timestamp 0. Live mode reads the saved profile and defaults the timestamp
        // to now.
        if (flagHistoryView) {
            gender = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_GENDER", 0);
            age = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_AGE", 18);
            height = getIntent().getDoubleExtra("KEY_SOOFACYE_HISTORY_HEIGHT", 168);
            timestamp = getIntent().getLongExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", 0);
        } else {
            gender = settingManager.getGender();
            age = settingManager.getAge();
            height = settingManager.getHeight();
            timestamp = getIntent().getLongExtra("KEY_SOOFACYE_MEASURE_TIMESTAMP", System.currentTimeMillis());
        }

        Logger.log("###gender=" + gender + " age=" + age + " height=" + height + " timestamp=" + timestamp);
    }

    private void initStatusBar() {
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        Logger.log("###initView");
        context = this;

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.soofacye_measure_success_title));
        if (!LocaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16f);
        }

        // Turns the right side of the title bar into an icon-only button. Its click opens sharing
        // through onViewClicked.
        tv_tab_et_to.setVisibility(View.VISIBLE);
        tv_tab_et_to.setText("");
        Drawable img = getResources().getDrawable(R.mipmap.djzljg_btn_download);
        // setBounds is required because setCompoundDrawables uses the drawable's existing bounds,
        // unlike the WithIntrinsicBounds variant.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        tv_tab_et_to.setCompoundDrawables(null, null, img, null);

        // Must come after context is assigned, since initStandardManual reads a colour through
        // context.
        initStandardManual();

        // apply theme
        ThemeManager.getInstance(context).applyThemeToLayout(rl_SoofacyeImg);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This class never clears the static bean, so once it is set, every resume reloads from
        // it.
        if (resultHistoryBean != null) {
            reInit();
        }
    }

    /**
     * Builds the refer-to text, a space and the standard text, with only the standard part
     * coloured text_blue. startPos skips the refer-to text plus the space, so an 8-character
     * refer-to starts the colour at index 9.
     */
    private void initStandardManual() {
        String refTo = getString(R.string.soofacye_referto);
        String standard = getString(R.string.soofacye_standard);
        int startPos = refTo.length() + 1;
        String despLayout = refTo + " " + standard;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(despLayout);
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_blue)), startPos, despLayout.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvStandardManual.setText(stringBuilder);
    }

    /**
     * Replaces every value from initData with the static bean's values and redraws at once,
     * without waiting for a focus change.
     */
    private void reInit() {
        if (resultHistoryBean != null) {
            count = resultHistoryBean.standTime;
            flagHistoryView = resultHistoryBean.historyFlag;
            gender = resultHistoryBean.gender;
            age = resultHistoryBean.age;
            height = resultHistoryBean.height;
            timestamp = resultHistoryBean.timeStamp;

            updateResult(count);
            Logger.log("###gender=" + gender + " age=" + age + " height=" + height + " timestamp=" + timestamp);
        }
    }

    private void startHistoryActivity() {
        Intent intent = new Intent(context, HistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Always forwards the count. The profile and timestamp are forwarded only in history mode,
     * under the same keys initData reads.
     */
    private void startShareActivity() {

        Intent intent = new Intent(context, SoofacyeShareActivity.class);
        intent.putExtra("KEY_SOOFACYE_MEASURE_RESULT", count);
        if (flagHistoryView) {
            intent.putExtra("KEY_SOOFACYE_HISTORY_RESULT", true);
            intent.putExtra("KEY_SOOFACYE_HISTORY_GENDER", gender);
            intent.putExtra("KEY_SOOFACYE_HISTORY_AGE", age);
            intent.putExtra("KEY_SOOFACYE_HISTORY_HEIGHT", height);
            intent.putExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", timestamp);
        }
        startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Redraws each time the window regains focus, for example after returning from sharing,
        // using whatever the fields hold at that point.
        if (hasFocus) {
            updateResult(count);
        }
    }

    private void updateResult(int count) {
        // Count 253 gives 25.3, shown with one decimal in the US locale. Count 1234 gives 123.4,
        // which goes through NumberFormatter2 and is shown as an integer, because the cast
        // truncates the fraction.
        double result = count / 10.0;
        fResult = result;
        if (fResult < 100) {
            String sResult = String.format(Locale.US, "%.1f", result);
            tvMeasureTime.setText(sResult);
        } else {
            fResult = NumberFormatter2.formatNumber(result);
            int intResult = (int) fResult;
            tvMeasureTime.setText(String.format(Locale.US, "%d", intResult));
        }

        // In history mode a missing timestamp extra leaves 0 here, so the epoch start is
        // formatted.
        String dateString = DateTimeUtils.formatDate(timestamp);
        tvMeasureDate.setText(dateString);

        // update rank
        int rank = RankUtils.calculateRank(lyRankFragment, ivIndicator, tvRankPoint1, tvRankPoint2, tvRankPoint3,
                tvRankPoint4, gender, age, fResult);
        // The rank from RankUtils selects the description. The text is shown as rank, unit string,
        // then the description in parentheses.
        String desc = RankUtils.getRankDesc(context, rank);
        String fen = getString(R.string.soofacye_fen);
        String desp = String.format(Locale.US, "%d%s(%s)", rank, fen, desc);
        tvMeasureDesc.setText(desp);
    }

    private void startStandardManualActivity() {
        Intent intent = new Intent(context, SoofacyeSManualActivity.class);
        startActivity(intent);
    }

    @OnClick({com.dornenex.gplus.R.id.iv_Left, R.id.lyStandTime, R.id.tv_tab_et_to, R.id.tvStandardManual})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.dornenex.gplus.R.id.iv_Left:
                // Closes with a plain finish, without the slide-out used on the failure screen.
                finish();
                break;
            // The stand-time area is wired for clicks, but a click does nothing.
            case R.id.lyStandTime:
                break;
            case R.id.tv_tab_et_to:
                startShareActivity();
                break;
            case R.id.tvStandardManual:
                startStandardManualActivity();
                break;
        }
    }
}
