/*
 * A developer page for one stored scale, found by the "address" extra. Its buttons read or clear
 * the Wi-Fi name saved in the scale's row, build and keep one Bluetooth helper to reconnect to the
 * scale, and change the app's server base URL. Each click looks the row up again, so changes made
 * by other screens show here. The helper lives as long as the screen and is disconnected in
 * onDestroy.
 */
package com.dornenex.healthu.business.mine.developer;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.R;
import com.dornenex.healthu.base.BaseActivity;

import java.util.Collections;

import unnamed.BluetoothUtil;
import unnamed.ConfigConstants;
import unnamed.DeviceInfoDbHelper;
import unnamed.ToastUtils;

/**
 * Developer screen of a bound scale, opened from AboutActivity with the scale's "address": shows
 * the Wi-Fi network and serial number stored for it, clears the stored network, reconnects to the
 * scale, and points the app (and the scales' upload address, which follows it) at another server
 * by IP or host name. DeveloperActivity_ViewBinding binds it.
 */
public class DeveloperActivity extends BaseActivity {

    public ImageView iv_Left;
    public TextView tvTitle;
    public Button reStartConnectView;
    public EditText inputServerIP;
    public EditText inputServerDNS;
    public TextView mPasswordView;
    public TextView mSsidView;
    public TextView mSnView;

    public String address;
    /**
     * Built on the first reconnect press only and reused after that, so repeated presses do not
     * build new helpers.
     */
    public BluetoothUtil ppScale;

    @Override
    public int getLayoutId() {
        return R.layout.activity_developer;
    }

    @Override
    public void initView() {
        address = getIntent().getStringExtra("address");
        tvTitle.setText(R.string.account_developer_title);
        // The host field starts with the server URL now in use, so an edit starts from it.
        inputServerDNS.setText(ConfigConstants.getServerUrl());
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        DeviceInfo device = DeviceInfoDbHelper.findByAddress(address);
        if (id == com.dornenex.gplus.R.id.iv_Left) {
            finish();
        } else if (id == R.id.developer_mode_id_startConnect) {
            if (ppScale == null) {
                BluetoothUtil.Builder builder = new BluetoothUtil.Builder(this);
                builder.setDeviceAddresses(Collections.singletonList(address));
                ppScale = builder.build();
            }
            ppScale.connectAddress(address);
        } else if (id == R.id.developer_mode_id_getSSID) {
            // Without a stored row the fields are blanked, and the third view shows the scale's
            // address.
            mSsidView.setText(device == null ? "" : device.getSsid());
            mSnView.setText(device == null ? "" : device.getSn());
            mPasswordView.setText(address);
        } else if (id == R.id.developer_mode_id_clearSSID) {
            if (device != null) {
                device.setSsid("");
                DeviceInfoDbHelper.update(device);
            }
            // The view is cleared even when no row exists, and in that case nothing is written.
            mSsidView.setText("");
        } else if (id == R.id.developer_mode_id_modifyServerIP || id == R.id.developer_mode_id_modifyServerDNS) {
            String server = (id == R.id.developer_mode_id_modifyServerIP ? inputServerIP : inputServerDNS).getText().toString().trim();
            if (TextUtils.isEmpty(server)) {
                return;
            }
            ConfigConstants.setBaseUrl(server.contains("://") ? server : "http://" + server);
            ToastUtils.showLongText(this, ConfigConstants.getServerUrl());
        }
    }

    @Override
    protected void onDestroy() {
        if (ppScale != null) {
            ppScale.disconnect();
        }
        super.onDestroy();
    }
}
