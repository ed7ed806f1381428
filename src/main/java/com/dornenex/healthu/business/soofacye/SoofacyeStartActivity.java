/*
 * Entry screen for a scale measurement. Setup shows a back icon and a localized title, then builds
 * a BluetoothUtil configured for the BMDJ feature, with a MeasureController whose callbacks decide
 * how the screen ends. When timing starts, it opens SoofacyeMeasuringActivity and closes itself. A
 * failure shows a long toast and closes, while exit, the back key and the back icon close without
 * a message. Each exit path releases ppScale, if set, before finish.
 */
package com.dornenex.healthu.business.soofacye;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;
import com.norveto.ppscale.business.ble.BleOptions;

import unnamed.BluetoothUtil;
import unnamed.BodyScaleUtils;
import unnamed.Logger;
import unnamed.MeasureCallback;
import unnamed.MeasureController;
import unnamed.ToastUtils;

public class SoofacyeStartActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;

    public Context context;
    /**
     * Null until initData finishes building it, which is why each release call checks for null
     * first.
     */
    public BluetoothUtil ppScale;
    @Override
    public void initEvent() {

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void initView() {
        context = this;
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(com.dornenex.healthu.R.string.soofacye_start_titile));
        // Any language other than "zh" gets a smaller title, e.g. "en" sets the size to 16, while
        // Chinese keeps the size from the layout.
        if (!BodyScaleUtils.getLanguageCode(context).equals("zh")) {
            tvTitle.setTextSize(16);
        }
    }
    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_soofacye_start;
    }

    @Override
    public void initData() {
        Logger.info("###initData()");
        // Handed to the BluetoothUtil builder below as its callback, so scale events arrive here
        // and become one of the three outcomes.
        final MeasureController measureController = new MeasureController();
        measureController.setCallback(new MeasureCallback() {
            @Override
            public void onFailed() {
                bleFailedHandler(com.dornenex.healthu.R.string.soofacye_measuring_failed);
                Logger.log("monitorBMDJExittFail");

            }

            // Like the failure and exit paths, this calls release() before closing the screen.
            @Override
            public void onTimingStarted() {
                Logger.info("###startTiming()");
                startMeasureActivity();
                if (ppScale != null)
                    ppScale.release();
                finish();

            }

            @Override
            public void onExit() {
                bleFailedHandler(0);
            }
        });

        // Restricts the scale connection to the BMDJ feature set; the options are built before the
        // BluetoothUtil builder receives them.
        BleOptions.Builder optionBuilder = new BleOptions.Builder();
        optionBuilder.setFeatures(BleOptions.ScaleFeatures.FEATURES_BMDJ);
        BleOptions options = optionBuilder.build();
        BluetoothUtil.Builder builder = new BluetoothUtil.Builder(this);
        builder.setCallback(measureController);
        builder.setOptions(options);
        ppScale = builder.build();
    }
    private void startMeasureActivity() {
        Intent intent = new Intent(context, SoofacyeMeasuringActivity.class);
        startActivity(intent);
    }
    /**
     * A resId of 0 is the no-message value used by the exit and back paths; any other value is
     * shown as a long toast before releasing and closing.
     */
    private void bleFailedHandler(int resId) {
        if (resId != 0)
            ToastUtils.showLongText(context, context.getResources().getString(resId));
        if (ppScale != null)
            ppScale.release();
        finish();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        bleFailedHandler(0);
    }
    @OnClick({
            R.id.iv_Left
    })
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_Left:
                bleFailedHandler(0);
                break;
        }
    }
}
