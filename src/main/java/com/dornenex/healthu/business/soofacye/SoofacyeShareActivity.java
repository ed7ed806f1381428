/*
 * Shows one measurement as a result card with the user's avatar, gender, age, height, date, score
 * and rank, and can save that card to the gallery as a JPEG. initData takes the measured value
 * from the intent. For a history entry it also takes the profile values from the intent; otherwise
 * it reads them from settingManager and stamps the current time. The card is filled in each time
 * the window gains focus. Saving first checks the storage permission. When the permission has to
 * be requested, onRequestPermissionsResult repeats the save once all grants come back.
 */
package com.dornenex.healthu.business.soofacye;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.Logger;
import unnamed.DateTimeUtils;
import unnamed.ImageLoader;
import unnamed.ImageRequest;
import unnamed.LocaleUtils;
import unnamed.NumberFormatter2;
import unnamed.RankUtils;
import unnamed.ScreenshotUtils;
import unnamed.ThemeManager;
import unnamed.ToastUtils;

public class SoofacyeShareActivity extends BaseActivity {
    @BindView(com.dornenex.gplus.R.id.iv_Left)
    public ImageView iv_Left;

    @BindView(com.dornenex.gplus.R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.ivUserHead)
    public ImageView ivUserHead;

    @BindView(R.id.tvName)
    public TextView tvName;

    @BindView(R.id.tvScore)
    public TextView tvScore;

    @BindView(R.id.tvGender)
    public TextView tvGender;

    @BindView(R.id.tvAge)
    public TextView tvAge;

    @BindView(R.id.tvHeight)
    public TextView tvHeight;

    @BindView(R.id.tvStandTime)
    public TextView tvStandTime;

    @BindView(R.id.svContent)
    public ScrollView svContent;

    @BindView(R.id.tvRank)
    public TextView tvRank;

    @BindView(R.id.tvRankPoint1)
    public TextView tvRankPoint1;
    @BindView(R.id.tvRankPoint2)
    public TextView tvRankPoint2;
    @BindView(R.id.tvRankPoint3)
    public TextView tvRankPoint3;
    @BindView(R.id.tvRankPoint4)
    public TextView tvRankPoint4;

    @BindView(R.id.ivIndicator)
    public ImageView ivIndicator;
    @BindView(R.id.lyRankFragment)
    public LinearLayout lyRankFragment;
    @BindView(R.id.tv_unit)
    public TextView tv_unit;
    @BindView(R.id.tvDate)
    public TextView tvDate;

    @BindView(R.id.tvSave)
    public TextView tvSave;
    @BindView(R.id.ll_ShareUser)
    public LinearLayout ll_ShareUser;

    public Context context;
    /**
     * Holds the most recent capture from shotScrollView and is replaced on every save.
     */
    public Bitmap bitmap2Save;
    /**
     * Measured value in tenths as sent by the caller; updateResult divides it by 10.
     */
    public int count;
    /**
     * count / 10, passed to RankUtils; from 100 upward it is also rounded with
     * NumberFormatter2.roundFloat.
     */
    public float fResult;
    public boolean flagHistoryView;
    public int gender;
    public int age;
    public double height;
    public long timestamp;
    /**
     * Request code checked in onRequestPermissionsResult to pick out this request.
     */
    public final int RESULT_CODE_OF_REQUEST_PERMISSION = 5008;
    /**
     * Both storage permissions are requested together, while checkPermissions tests only the write
     * one.
     */
    public final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public SoofacyeShareActivity() {
        flagHistoryView = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_soofacye_share;
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is absent, which displays as 0.0.
        count = getIntent().getIntExtra("KEY_SOOFACYE_MEASURE_RESULT", 0);
        flagHistoryView = getIntent().getBooleanExtra("KEY_SOOFACYE_HISTORY_RESULT", false);
        // History entries carry their own profile values, defaulting to gender 0, age 18, height
        // 168 and timestamp 0 when extras are missing. A new measurement uses the current profile
        // and the current time.
        if (flagHistoryView) {
            gender = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_GENDER", 0);
            age = getIntent().getIntExtra("KEY_SOOFACYE_HISTORY_AGE", 18);
            height = getIntent().getDoubleExtra("KEY_SOOFACYE_HISTORY_HEIGHT", 168);
            timestamp = getIntent().getLongExtra("KEY_SOOFACYE_HISTORY_TIMESTAMP", 0);
        } else {
            gender = settingManager.getSex();
            age = settingManager.getAge();
            height = settingManager.getHeight();
            timestamp = System.currentTimeMillis();
        }
    }

    @Override
    public void initEvent() {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        context = SoofacyeShareActivity.this;

        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.soofacye_measure_result));
        // Titles in languages other than Chinese are shrunk to 16sp.
        if (!LocaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16);
        }

        ThemeManager manager = ThemeManager.getInstance(context);
        manager.applyTheme(tvSave);

        ll_ShareUser.setBackgroundResource(ThemeManager.getInstance(context).getBackgroundRes());
    }

    @OnClick({com.dornenex.gplus.R.id.iv_Left,
            R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.dornenex.gplus.R.id.iv_Left:
                ActivityNavigator.finishWithSlideOut(this);
                break;
            case R.id.tvSave: {
                try {
                    save2Ambulance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    private void save2Ambulance() {
        try {
            // When permission is missing, this only starts the request and returns; the save
            // resumes from onRequestPermissionsResult.
            if (!checkPermissions()) {
                Logger.log("###save2Ambulance()->checkPermissions() return false");
                return;
            }

            bitmap2Save = shotScrollView(svContent);
            if (bitmap2Save != null) {
                // The file name is the current time as 14 digits plus .jpg. Locale.US keeps the
                // digits ASCII in any locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
                Date date = new Date(System.currentTimeMillis());
                String name = simpleDateFormat.format(date) + ".jpg";

                String savePath = ScreenshotUtils.saveBitmapToGallery(context, bitmap2Save, name);

                // No toast is shown when saveBitmapToGallery returns null or an empty path.
                if (savePath != null && !savePath.isEmpty()) {
                    String msg = context.getResources().getString(R.string.soofacye_share_save_success, savePath);
                    ToastUtils.showShortText(context, msg);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private boolean checkPermissions() {
        boolean flag = true;

        try {
            // From API 22 up the write permission is checked; on 21 and below this returns true
            // without checking.
            if (Build.VERSION.SDK_INT > 21) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Returning false while the system dialog is open ends the current save
                    // attempt.
                    flag = false;
                    ActivityCompat.requestPermissions(SoofacyeShareActivity.this, PERMISSIONS, RESULT_CODE_OF_REQUEST_PERMISSION);
                }
            }
        } catch (Exception exception) {
            // Any failure during the check counts as not granted.
            flag = false;
            exception.printStackTrace();
        }

        return flag;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == RESULT_CODE_OF_REQUEST_PERMISSION) {
                // One denied result shows the hint and stops; the save is retried only when every
                // result is granted. An empty grantResults also falls through to save2Ambulance,
                // which checks the permission again.
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        String msg = context.getResources().getString(R.string.soofacye_share_permission_hint);
                        ToastUtils.showShortText(context, msg);
                        return;
                    }
                }

                save2Ambulance();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, such as returning from the permission dialog, so the card is
        // rebuilt and the avatar reloaded each time.
        if (hasFocus) {
            updateResult(count);
        }
    }

    private void updateResult(final int count) {
        String msg;

        // Gender 0 is treated as female and any other value as male. Both branches load the
        // profile image URL from settingManager with a matching fallback avatar, even for history
        // entries.
        if (gender == 0) {
            msg = context.getResources().getString(R.string.sex_female);

            ImageRequest request = ImageLoader.withActivity(this).loadUrl(settingManager.getImgUrl());
            request.placeholder(R.mipmap.family_img_avatar_female);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.error(R.mipmap.family_img_avatar_female);
            request.into(ivUserHead);
        } else {
            msg = context.getResources().getString(R.string.sex_male);

            ImageRequest request = ImageLoader.withActivity(this).loadUrl(settingManager.getImgUrl());
            request.placeholder(R.mipmap.family_img_avatar_male);
            request.error(R.mipmap.family_img_avatar_male);
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(ivUserHead);
        }
        tvGender.setText(msg);

        tvName.setText(settingManager.getUsername());
        String date = DateTimeUtils.formatTimestamp(timestamp);
        tvDate.setText(date);

        msg = String.valueOf(age);
        tvAge.setText(msg);

        // When settingManager.getHeightKgIn() returns 0, height goes through formatFeetInches with the ft_in
        // unit. Otherwise it is shown in cm. Both cast to int, which drops the fraction, so 170.9
        // shows as 170.
        if (settingManager.getHeightKgIn() == 0) {
            int inches = (int) height;
            tvHeight.setText(NumberFormatter2.formatFeetInches(inches));
            tv_unit.setText(R.string.ft_in);
        } else {
            int cm = (int) height;
            tvHeight.setText(String.valueOf(cm));
            tv_unit.setText(R.string.cm);
        }

        // Example: count 85 gives 8.5 and shows "8.5". Count 1234 gives 123.4, which is rounded by
        // NumberFormatter2.roundFloat and then truncated by the int cast for display.
        fResult = count / 10.0f;
        if (fResult < 100) {
            tvStandTime.setText(String.format(Locale.US, "%.1f", fResult));
        } else {
            fResult = NumberFormatter2.roundFloat(fResult);
            tvStandTime.setText(String.format(Locale.US, "%d", (int) fResult));
        }

        // RankUtils receives the rank views, gender, age and fResult. It returns an int rank,
        // which is shown as the score and turned into text by getRankText.
        int tempRank = RankUtils.calculateRank(lyRankFragment, ivIndicator, tvRankPoint1,
                tvRankPoint2, tvRankPoint3, tvRankPoint4, gender, age, fResult);

        msg = RankUtils.getRankText(context, tempRank);
        String point = String.valueOf(tempRank);

        tvScore.setText(point);
        tvRank.setText(msg);
    }

    /**
     * Draws the scroll content, not just its visible part, into a bitmap as wide as the scroll
     * view and as tall as the sum of its children's heights.
     */
    public static Bitmap shotScrollView(ScrollView scrollView) {
        int h = 0;

        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child is painted white and stays white afterwards. RGB_565 has no alpha
            // channel, so the capture needs an opaque background.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        // A width or height of 0, as with an empty or unmeasured view, makes createBitmap throw
        // IllegalArgumentException, which save2Ambulance catches.
        final Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }
}
