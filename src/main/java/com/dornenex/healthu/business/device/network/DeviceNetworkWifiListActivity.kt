/*
 * Shows the Wi-Fi networks held in a companion list and hands the tapped one to the password
 * screen. initData builds the adapter from the companion list. initEvent attaches the click
 * handler only if that adapter already exists, so initData must run first. A tap on a network
 * whose sanitized SSID is 31 characters or fewer stores the model and the device address in
 * DeviceNetworkEnterPasswordActivity's companion fields, then starts that screen. Leaving through
 * back destroys the ScaleManager session, and, unless WifiActivateHotspotActivity.pagerType is 1,
 * also clears configuring, disconnects and drops listeners.
 */
package com.dornenex.healthu.business.device.network

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.wifi.WifiActivateHotspotActivity
import com.dornenex.healthu.ui.activity.WrapContentLinearLayoutManager
import com.norveto.ppscale.vo.PPWifiModel

import unnamed.ActivityNavigator
import unnamed.ScaleManager
import unnamed.StringUtils
import unnamed.ToastUtils
import unnamed.WifiListPresenter

class DeviceNetworkWifiListActivity : BaseMvpActivity<Any, WifiListPresenter>() {
    companion object {
        /**
         * Read once in initData. Later assignments are not shown unless initData runs again.
         */
        var mDeviceWifList: List<PPWifiModel>?= null
        /**
         * Its address becomes the password screen's mAddress. A null device or a null address
         * yields an empty string.
         */
        var mDeviceInfo: DeviceInfo? = null;
    }
    var mDeviceWifiListAdapter: DeviceWifiListAdapter? = null
    override fun initData() {
        findViewById<RecyclerView>(R.id.mWifiRV).layoutManager = WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val mDeviceWifiListAdapter = DeviceWifiListAdapter()
        this.mDeviceWifiListAdapter = mDeviceWifiListAdapter
        findViewById<RecyclerView>(R.id.mWifiRV).adapter = mDeviceWifiListAdapter
        // Holds the network list despite its name. When the list is null, the adapter stays empty.
        val layoutManager = mDeviceWifList
        if (layoutManager != null && mDeviceWifiListAdapter != null) {
            mDeviceWifiListAdapter.replaceData(layoutManager)
        }
    }

    override fun initEvent() {
        // If the adapter is still null at this point, no click handler is attached.
        if (mDeviceWifiListAdapter != null) {
            mDeviceWifiListAdapter!!.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                    // The nullable cast lets a null row be ignored.
                    val ssid = adapter.getItem(position) as PPWifiModel?
                    if (ssid != null) {
                        // For example, a sanitized SSID of 32 characters shows the length toast
                        // and the user stays on this screen.
                        if (StringUtils.sanitize(ssid.ssid).length > 31) {
                            ToastUtils.showLongText(this@DeviceNetworkWifiListActivity, getString(R.string.the_ssid_length))
                        } else {
                            var addr = ""
                            // These static fields must be set before the start call below, because
                            // the password screen reads them when it initializes.
                            DeviceNetworkEnterPasswordActivity.mPPWifiModel = ssid
                            if (mDeviceInfo != null && mDeviceInfo!!.address != null) {
                                addr = mDeviceInfo!!.address
                            }
                            DeviceNetworkEnterPasswordActivity.mAddress = addr
                            ActivityNavigator.startActivityFromContext(context, DeviceNetworkEnterPasswordActivity::class.java, false)
                        }
                    }
                }
            })
        }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.device_network)
        findViewById<RelativeLayout>(R.id.layout_title).setBackgroundResource(R.color.col_F6F6F6)
        findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        findViewById<ImageView>(R.id.iv_Left).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_Left).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // Routes the back arrow through onBackPressed, so the arrow and the system back
                // run the same cleanup.
                this@DeviceNetworkWifiListActivity.onBackPressed()
            }
        })
    }

    /**
     * super runs first, then the ScaleManager cleanup.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // Runs on every back press, whatever pagerType is.
        ScaleManager.getInstance().destroy()
        // When pagerType is 1, the connection, the listeners and the configuring flag are left as
        // they are.
        if (WifiActivateHotspotActivity.pagerType != 1) {
            DeviceNetworkActivity.configuring = false
            ScaleManager.getInstance().disconnectTorre()
            ScaleManager.getInstance().clearListeners()
        }
    }

    override fun creatPresenter(): WifiListPresenter {
        return WifiListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_network_wifi_layout
    }
}
