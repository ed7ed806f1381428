/*
 * Shows and controls the settings of one paired scale, taken from the shared companion
 * `deviceInfo`, which must be set before the page opens. `initData` fills in the address, name and
 * battery. For a Torre-protocol scale it also connects directly and then registers setting,
 * connection and history listeners on the `ScaleManager` singleton. Those callbacks update
 * `connectState`, and most buttons in `onClick` act only while it is true. Firmware checks go
 * through the presenter and come back through `judgeVersion`; OTA runs through this class as
 * `OtaListener`. `onDestroy` disconnects and clears every listener, and returning from Wi-Fi setup
 * may reconnect through `onActivityResult`.
 */
package com.dornenex.healthu.business.device

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.android.db.bean.UserInfo
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.device.network.DeviceNetworkActivity
import com.dornenex.healthu.business.wifi.WifiActivateHotspotActivity
import com.dornenex.healthu.business.wifi.WifiConfigActivity
import com.norveto.ppscale.vo.PPScaleDefine
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceProtocolType
import com.norveto.ppscale.vo.PPScaleDefine.PPDeviceType
import androidx.lifecycle.lifecycleScope
import kotlinx.android.synthetic.main.activity_device_setting_layout.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityNavigator
import unnamed.CommonDialog
import unnamed.ConnectStateListener
import unnamed.DensityUtils
import unnamed.DeviceInfoDbHelper
import unnamed.DevicePresenter
import unnamed.DeviceSettingView
import unnamed.Logger
import unnamed.OtaListener
import unnamed.ScaleManager
import unnamed.SettingListener
import unnamed.StatusBarUtil
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.TorreHistoryDataListener
import unnamed.WifiMatchTypeHolder

/**
 * 设备设置页面
 */
class DeviceSettingActivity : BaseMvpActivity<DeviceSettingView, DevicePresenter>(),
    DeviceSettingView, View.OnClickListener, OtaListener {

    var loadAnimation: Animation? = null
    var mProgress: Int = 20
    var REQUEST_CODE_CONFIG = 1
    companion object {
        /**
         * Shared with other pages through the companion, so its value outlives this activity.
         * `initData` does nothing when it is null, and `onDeviceInfoReceived` replaces it with the
         * device's latest report.
         */
        var deviceInfo: DeviceInfo? = null
        var isUnbindDevice: Boolean = false
        /**
         * Read only in `onActivityResult`: while it is true, returning from network setup does not
         * reconnect. `initSettingState` is the shown way to make it false.
         */
        var mConnectState: Boolean = true
        /**
         * Wait in milliseconds before the next direct connect. `connectDevice` uses it once and
         * then resets it to 0, so only the first connection after it is set is delayed.
         */
        var delayTime: Long = 0
        const val mTypeSysncTime = 0
        const val mTypeSyncFactorySettings = 1

        /** A connection made elsewhere (the network setup) replaced this page's listeners: reconnect on return. */
        fun initSettingState() {
            mConnectState = false
        }
    }

    /**
     * Set by the connection-state callbacks and copied to `DeviceNetworkActivity`. `onClick` uses
     * it to allow or refuse most actions.
     */
    var connectState: Boolean = false

    override fun creatPresenter(): DevicePresenter {
        return DevicePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_setting_layout
    }

    /**
     * The device is also given to `AboutDeviceActivity` and `DeviceNetworkActivity` so those pages
     * can read it without extras. Only the Torre branch starts a connection; other protocols hide
     * the connection-status, model and version rows. The network row is shown for type CC devices
     * regardless of protocol.
     */
    override fun initData() {
        val currentDeviceInfo = deviceInfo
        if (currentDeviceInfo != null) {
            showDeviceInfo(currentDeviceInfo)
            AboutDeviceActivity.setDeviceInfo(currentDeviceInfo)
            DeviceNetworkActivity.mDeviceInfo = currentDeviceInfo
            mScaleAddressTV.text = "${deviceInfo?.address}"

            if (deviceInfo?.protocolType == PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type) {
                mDeviceSettingModelLL.visibility = View.VISIBLE
                mVersionUpdateLL.visibility = View.VISIBLE
                connectDevice()
                mScaleImgeIV.setImageResource(R.mipmap.ic_scale)
            } else {
                mDeviceSettingModelLL.visibility = View.GONE
                mCheckDeviceConnectStatusTV.visibility = View.GONE
                mVersionUpdateLL.visibility = View.GONE
                mScaleImgeIV.setImageResource(R.mipmap.ic_scale_normal)
            }
            mScaleNameTV.text = "${deviceInfo?.name}"

            if (deviceInfo?.deviceType == PPDeviceType.PPDeviceTypeCC.type) {
                mDeviceNetworkLL.visibility = View.VISIBLE
            } else {
                mDeviceNetworkLL.visibility = View.GONE
            }
        }
    }

    override fun initEvent() {
        loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate)
        mSyncSystemTimeLL.setOnClickListener(this)
        mLightSettingLL.setOnClickListener(this)
        mRestoringFactorySettingsLL.setOnClickListener(this)
        mUnbindDeviceTV.setOnClickListener(this)
        mCheckDeviceConnectStatusTV.setOnClickListener(this)
        mAboutDevicesLL.setOnClickListener(this)
        mSyncTouristDataLL.setOnClickListener(this)
        mDeviceNetworkLL.setOnClickListener(this)
        mVersionUpdateLL.setOnClickListener(this)
    }

    /**
     * Starts one second in the past, and `onClick` needs more than 2000 ms since this value before
     * it opens network setup. A tap 500 ms after the page is created gives a gap of 1500 ms and is
     * ignored.
     */
    var currentTimeMillis = System.currentTimeMillis() - 1000

    override fun initView() {
        handleTranslucent()
        iv_Left.visibility = View.VISIBLE
        iv_Left.setOnClickListener {
            ActivityNavigator.finishWithSlideOut(this)
        }
        tv_title.setText(R.string.devices_settings)
        tv_title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        // 应用主题色
        ThemeManager.getInstance(context).applyTheme(mUnbindDeviceTV)
    }

    private fun handleTranslucent() {
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
        layout_title.setBackgroundResource(R.color.transpt)
        // The title bar is pushed below the status bar plus 10 dp, because the status bar was made
        // transparent just above.
        val statusBarHeight = DensityUtils.dp2px(this, 10) + StatusBarUtil.getStatusBarHeight(this)
        layout_title.setPadding(0, statusBarHeight, 0, 0)
    }


    /**
     * Called only from `connectDevice`, after `connectDirect`, so the callbacks are registered
     * once a connection has been requested.
     */
    private fun setBleListener() {
        ScaleManager.getInstance().setOnSettingListener(object : SettingListener {
            // A null report is ignored. Otherwise it becomes the shared `deviceInfo`, refreshes
            // the battery view and stored record, and for Torre scales starts a firmware check.
            override fun onDeviceInfoReceived(device: DeviceInfo?) {
                device?.let {
                    Logger.d("deviceInfo = ${it.toString()}")
                    AboutDeviceActivity.setDeviceInfo(it)
                    deviceInfo = it
                    showDeviceInfo(it)

                    // 查询是否有ota升级
                    if (it.protocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type) {
                        val versions =  it.firmwareVersion
                        Logger.d("硬件版本号：versions = " + versions)
                        versions?.let {
                            // Runs only when the firmware version is non-null, and always passes
                            // the fixed model string "CF568".
                            mPresenter.checkFirmwareVersion(device.firmwareVersion, "CF568")
                        }

                    }

                }
            }

            override fun onProgressChanged(progress: Int) {
                mProgress = progress
            }
            // The time (and unit) written to the scale, or not.
            override fun onSettingDone() {
                ToastUtils.showLongText(context, getString(R.string.success))
            }
            override fun onSettingFail() {
                ToastUtils.showLongText(context, getString(R.string.failed))
            }
            // The flag is cleared before `resetDeviceBinding`, so a repeated callback does not
            // reset the binding twice.
            override fun onUnbindFinished() {
                if (isUnbindDevice) {
                    isUnbindDevice = false
                    resetDeviceBinding(this@DeviceSettingActivity)
                }
            }
        })

        // 设置连接状态监听
        ScaleManager.getInstance().setOnConnectStateListener(object : ConnectStateListener {
            override fun onConnected() {
                // 连接成功
                connectState = true
                // Mirrored so the network setup page sees the same link state this page uses.
                DeviceNetworkActivity.connectState = connectState
                mCheckDeviceConnectStatusTV.text =
                    "${getString(R.string.device_connect_status)}${getString(R.string.connected)}"
            }
            override fun onDisconnected() {
                // 断开连接
                connectState = false
                DeviceNetworkActivity.connectState = connectState
                mCheckDeviceConnectStatusTV.text =
                    "${getString(R.string.device_connect_status)}${getString(R.string.disconnected)}"

            }
        })

        // 监听历史数据同步状态
        ScaleManager.getInstance().setOnTorreHistoryDataListener(object : TorreHistoryDataListener {

            override fun onSyncUser(userInfo: UserInfo?) {
                mHistoryStateTV.text = "${userInfo?.userName}${getString(R.string.sync_data)}"

            }

            // The label changes even when the list is null, but only a non-empty list is passed to
            // the presenter to be saved.
            override fun onSyncUserData(userInfo: UserInfo?, historyList: List<BodyFat>?) {
                mHistoryStateTV.text =
                    "${userInfo?.userName}${getString(R.string.sync_data)}${getString(R.string.success)}"

                // 保存历史数据
                historyList?.let {
                    if (it.isNotEmpty()) {
                        mPresenter.saveBodyFatList(it)
                    }
                }
            }


            override fun onSyncSuccess() {
                mHistoryStateTV.text =
                    "${getString(R.string.sync_data)}${getString(R.string.success)}"
            }

            override fun onSyncFailed() {
                mHistoryStateTV.text =
                    "${getString(R.string.sync_data)}${getString(R.string.failed)}"
            }
        })
    }

    /**
     * The status text changes to "searching" at once, while the connect runs in `lifecycleScope`,
     * which is cancelled when the activity is destroyed. For example, with `delayTime` 1500 the
     * first call waits 1.5 s and later calls connect immediately.
     */
    private fun connectDevice() {
        mCheckDeviceConnectStatusTV.text =
            "${getString(R.string.device_connect_status)}${getString(R.string.device_searching)}"
        // 直连
        lifecycleScope.launch {
            // 按 delayTime 延迟后再连接，之后不再延迟
            delay(delayTime)
            delayTime = 0
            ScaleManager.getInstance().connectDirect(deviceInfo!!)
            setBleListener()
        }

    }

    private fun setStartMipmap(resourceId: Int) {
        mElectricTv.setCompoundDrawablesRelativeWithIntrinsicBounds(resourceId, 0, 0, 0)
    }

    // 显示设备电量，并更新本地保存的设备信息
    private fun showDeviceInfo(deviceInfo: DeviceInfo) {
        // 电量为-1时隐藏电量显示
        if (deviceInfo.power != -1) {
            mElectricTv.visibility = View.VISIBLE
            mElectricTv.text =
                "${getString(R.string.ScalePower)}:${deviceInfo.power}%"
            when {
                deviceInfo.power > 75 -> {
                    setStartMipmap(R.mipmap.ic_electric_high)
                }

                deviceInfo.power > 45 -> {
                    setStartMipmap(R.mipmap.ic_electric_medium)
                }

                deviceInfo.power > 25 -> {
                    setStartMipmap(R.mipmap.ic_electric_low)
                }

                else -> {
                    setStartMipmap(R.mipmap.ic_electric_low)
                }
            }

            val listBean = DeviceInfoDbHelper.queryByAddress(deviceInfo.address)

            listBean?.let {
                it.power = deviceInfo.power
                it.serialNumber = deviceInfo.serialNumber
                it.firmwareVersion = deviceInfo.firmwareVersion
                it.protocolType = deviceInfo.protocolType
                it.modelNumber = deviceInfo.modelNumber

                DeviceInfoDbHelper.update(it)
            }

        } else {
            mElectricTv.visibility = View.INVISIBLE
        }
    }


    /**
     * Every action except unbind and the status tap needs `connectState` true; otherwise the user
     * sees a "device disconnected" toast.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mSyncSystemTimeLL -> {
                if (connectState) {
                    showSyncSystemTimeDialog(this, loadAnimation, mTypeSysncTime)
                } else {
                    ToastUtils.showLongText(this, getString(R.string.device) + getString(R.string.disconnected))
                }
            }
            R.id.mAboutDevicesLL -> {
                if (connectState) {
                    ActivityNavigator.startActivityWithSlide(this, AboutDeviceActivity::class.java, false)
                } else {
                    ToastUtils.showLongText(this, getString(R.string.device) + getString(R.string.disconnected))
                }
            }
            R.id.mLightSettingLL -> {
                if (connectState) {
                    showLightSettingDialog(this)
                } else {
                    ToastUtils.showLongText(this, getString(R.string.device) + getString(R.string.disconnected))
                }
            }
            R.id.mRestoringFactorySettingsLL -> {
                if (connectState) {
                    showFactoryResetDialog(this, loadAnimation)
                } else {
                    ToastUtils.showLongText(this, getString(R.string.device) + getString(R.string.disconnected))
                }
            }
            R.id.mSyncTouristDataLL -> {
                if (connectState) {
                    ScaleManager.getInstance().restartUserSync()
                } else {
                    ToastUtils.showLongText(this, getString(R.string.device) + getString(R.string.disconnected))
                }
            }
            R.id.mCheckDeviceConnectStatusTV -> {
                if (!connectState) {
                    // Reconnects straight away without the `delayTime` wait and without the
                    // listener registration done by `connectDevice`.
                    ScaleManager.getInstance().connectDirect(deviceInfo)
                }
            }
            R.id.mUnbindDeviceTV -> {
                showUnbindDialog(this)
            }
            R.id.mDeviceNetworkLL -> {
                // Taps that come within 2 s of the last accepted one are dropped, so network setup
                // is not opened twice.
                if (System.currentTimeMillis() - currentTimeMillis > 2000) {
                    currentTimeMillis = System.currentTimeMillis()

                    // 如果是Torre，直接进入配网的界面
                    if (deviceInfo?.protocolType == PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type) {

                        // Torre setup records the address, match type 2 and pager type 1 in shared
                        // holders and is started for a result. That result lets `onActivityResult`
                        // reconnect afterwards.
                        WifiMatchTypeHolder.setDeviceAddress(deviceInfo!!.address)
                        WifiMatchTypeHolder.setMatchType(2)
                        DeviceNetworkActivity.mDeviceInfo = deviceInfo
                        WifiActivateHotspotActivity.pagerType = 1
                        DeviceNetworkActivity.connectState = connectState
                        startActivityForResult(
                            WifiActivateHotspotActivity.createIntent(
                                this, deviceInfo?.address ?: ""
                            ), REQUEST_CODE_CONFIG
                        )
                    } else {
                        // Non-Torre setup passes the MAC address as an extra and is not started
                        // for a result, so no reconnect follows.
                        deviceInfo?.let {
                            WifiMatchTypeHolder.setDeviceAddress(it.address)
                            WifiMatchTypeHolder.setMatchType(2)
                            val intent = Intent()
                            intent.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", deviceInfo?.address)
                            ActivityNavigator.startActivityIfNotRepeated(this, WifiConfigActivity::class.java, intent, false)
                        }
                    }

                }
            }
            R.id.mVersionUpdateLL -> {
                // 版本升级
                if (connectState) {
                    // An upgrade needs a Wi-Fi SSID stored for this address; without one, the user
                    // is asked to set up the device network first.
                    val listBean =  DeviceInfoDbHelper.getInstance().findByAddress(deviceInfo?.address)
                    val ssid = listBean?.ssid
                    if (listBean == null || ssid.isNullOrEmpty()) {
                        ToastUtils.showLongText(this, getString(R.string.please_config_wifi))  // 请配置设备网络
                        return
                    }

                    if (isUpgrade) {
                        // 显示Dialog提示是否确认更新
                        showOtaDialog()
                    } else {
                        ToastUtils.showLongText(this, getString(R.string.no_version_update))  // 暂无更新版本
                    }

                } else {
                    ToastUtils.showLongText(this, getString(R.string.device) + getString(R.string.disconnected))
                }
            }
        }
    }


    /**
     * Stays false until `judgeVersion` reports an available upgrade, so the update row only shows
     * "no update" before the check answers.
     */
    var isUpgrade: Boolean = false

    // 设置是否OTA升级
    override fun judgeVersion(isUpgrade: Boolean) {
        this.isUpgrade = isUpgrade
        // The dot on the version row marks an available upgrade, and `onUpdateSucess` hides it
        // again.
        mVersionUpdatePonitView.visibility = if (isUpgrade) View.VISIBLE else View.GONE
    }

    private fun showOtaDialog() {
        val msg = String.format("%s%s", getString(R.string.confirm), getString(R.string.start_update))
        // The dialog closes on either choice, and only on confirm is this page registered as the
        // OTA listener, right before `startOta`, so progress reaches it from the start.
        showDialog(msg, CommonDialog.CloseListener { dialog, confirm ->
            dialog.dismiss()
            if (confirm) {
                ScaleManager.getInstance().setOnOtaListener(this)
                ScaleManager.getInstance().startOta()
            }
        })

    }


    override fun onStartUpdate() {
        // 版本更新中
        ToastUtils.showLongText(context, getString(R.string.start_update))
    }

    override fun onUpdateProgress(progress: Int) {
        // Shows the raw value with a percent sign, for example 42 becomes "42%".
        mVersionUpdateStateTV.text = "$progress%"

    }

    override fun onUpdateSucess() {
        // 更新成功
        mVersionUpdateStateTV.text =
            getString(R.string.update_success)
        mVersionUpdatePonitView?.visibility = View.GONE
    }

    override fun onUpdateFail() {
        mVersionUpdateStateTV.text =
            getString(R.string.update_fail)
    }

    /**
     * Drops the link and all listeners so later callbacks do not reach a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 退出页面时断开连接并移除监听
        ScaleManager.getInstance().disconnectTorre()
        // Clearing the OTA listener matters because `showOtaDialog` registered this activity
        // itself.
        ScaleManager.getInstance().setOnOtaListener(null)
        ScaleManager.getInstance().setOnSettingListener(null)
        ScaleManager.getInstance().setOnConnectStateListener(null)
        ScaleManager.getInstance().setOnTorreHistoryDataListener(null)
    }

    override fun onResume() {
        super.onResume()
        // 显示已配置的网络名称
        val listBean = DeviceInfoDbHelper.getInstance().findByAddress(deviceInfo?.address)
        if (listBean != null && !listBean.ssid.isNullOrEmpty()) {
            mDeviceNetworkNameTV.text = listBean.ssid
        }
    }

    override fun unbindSuccess() {
        // Closes the page once the presenter reports the unbind succeeded.
        finish()
    }

    override fun unbindFail() {
        ToastUtils.showLongText(context, getString(R.string.uBindFail))
    }


    /**
     * 配网页面跳转返回操作
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reacts only to `REQUEST_CODE_CONFIG` and ignores `resultCode`, so a reconnect is tried
        // whether setup finished or was cancelled, as long as `mConnectState` is false.
        if(requestCode == REQUEST_CODE_CONFIG) {
            if(!mConnectState) {
                connectDevice()  // 配网返回自动重新连接，且如果已经连接成功不进行重新连接
            }
        }

    }
}
