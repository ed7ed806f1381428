/*
 * Runs a ZXing camera view that looks for a code. On the first result it opens the binding step
 * with the text and tag 0. Choosing to type the SN, or a camera that fails to open, opens the same
 * step with no result and VALUE_TAG, and each path finishes this screen. The camera starts in
 * onStart and stops in onStop, so it runs only while the screen is visible, and the view is
 * released in onDestroy.
 */
package com.dornenex.healthu.business.wifi;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.dornenex.gplus.R;
import com.dornenex.healthu.base.BaseActivity;

import unnamed.ActivityNavigator;

/**
 * Scans the SN code printed on a Wi-Fi scale; the result, or the choice to type the SN, goes on
 * to WifiScanSuccessAndAtOutSnCodeActivity, which binds the scale.
 */
public class WifiScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    /**
     * The unqualified R here is the gplus one, used for the shared title bar, while the scanner
     * views come from the healthu R.
     */
    @BindView(R.id.iv_Left)
    public ImageView iv_Left;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(com.dornenex.healthu.R.id.wifi_zxing_code)
    public ZXingView wifiZxingCode;
    @BindView(com.dornenex.healthu.R.id.wifi_bt_out_sn_code)
    public Button wifiBtOutSnCode;
    @BindView(com.dornenex.healthu.R.id.cb_light)
    public CheckBox cbLight;

    @Override
    public int getLayoutId() {
        return com.dornenex.healthu.R.layout.activity_wifi_scan_code;
    }

    @Override
    public void initView() {
        iv_Left.setVisibility(View.VISIBLE);
        tvTitle.setText(com.dornenex.healthu.R.string.devices_scan_sn_title);
    }

    @Override
    public void initData() {
        // Without the delegate, scan results and camera errors would reach nobody.
        wifiZxingCode.setDelegate(this);
    }

    @Override
    public void initEvent() {
        // The checkbox drives the torch through the scanner view: checked turns it on, unchecked
        // turns it off.
        cbLight.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                wifiZxingCode.openFlashlight();
            } else {
                wifiZxingCode.closeFlashlight();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        wifiZxingCode.startCamera();
        wifiZxingCode.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // This pairs with startCamera in onStart, so leaving and returning restarts both the
        // camera and the scan.
        wifiZxingCode.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        wifiZxingCode.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_Left, com.dornenex.healthu.R.id.wifi_bt_out_sn_code})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_Left) {
            ActivityNavigator.finishWithSlideOut(this);
        } else if (view.getId() == com.dornenex.healthu.R.id.wifi_bt_out_sn_code) {
            startBindStep(null, WifiScanSuccessAndAtOutSnCodeActivity.VALUE_TAG);
        }
    }

    private void startBindStep(String result, int tag) {
        Intent intent = new Intent(this, WifiScanSuccessAndAtOutSnCodeActivity.class);
        intent.putExtra(WifiScanSuccessAndAtOutSnCodeActivity.RESULT, result);
        intent.putExtra(WifiScanSuccessAndAtOutSnCodeActivity.START_OUT_TAG, tag);
        startActivity(intent);
        // finish removes the scanner from the back stack, so pressing back from the bind step does
        // not reopen the camera.
        finish();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        startBindStep(result, 0);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        startBindStep(null, WifiScanSuccessAndAtOutSnCodeActivity.VALUE_TAG);
    }
}
