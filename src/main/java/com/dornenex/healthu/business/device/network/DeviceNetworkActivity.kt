/*
 * Walks a scale through a network-setup checklist and advances the progress bar at each step:
 * login at 20, binding at 40, connection at 60, battery at 80 and Wi-Fi list at 100. onResume
 * starts the chain through startWifiBindStartActivity, and the presenter's binding query leads on
 * to connection and then the power check. Each step waits on a coroutine delay or a ScaleManager
 * listener before calling the next. Any failed step shows a toast and calls onBack, which tears
 * down ScaleManager and finishes the screen. The companion object holds the connection flag and
 * the device, and these outlive a single instance.
 */
package com.dornenex.healthu.business.device.network

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.device.DeviceSettingActivity
import com.dornenex.healthu.business.wifi.WifiActivateHotspotActivity
import com.dornenex.healthu.ui.activity.LoginActivity
import com.dornenex.healthu.ui.activity.MainActivity
import com.norveto.ppscale.vo.PPWifiModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityNavigator
import unnamed.CommonDialog
import unnamed.DeviceBindingListener
import unnamed.DeviceInfoDbHelper
import unnamed.DeviceNetworkPresenter
import unnamed.ConnectStateListener
import unnamed.SettingListener
import unnamed.OnWifiListListener
import unnamed.ScaleManager
import unnamed.UserPrefs
import unnamed.ToastUtils

class DeviceNetworkActivity : BaseMvpActivity<DeviceBindingListener?, DeviceNetworkPresenter?>(), DeviceBindingListener{

    // 延迟后连接秤
    private fun connectDevice() {
        // A blank address ends the chain here with no toast, so the screen stays at 40 until the
        // user leaves.
        if (mDeviceInfo?.address.isNullOrBlank()) {
            return
        }
        lifecycleScope.launch{
            // The connect call waits the same delay that WifiActivateHotspotActivity exposes.
            delay(WifiActivateHotspotActivity.delayTime)
            ScaleManager.getInstance().connectDirect(mDeviceInfo)
            DeviceSettingActivity.initSettingState()
            // The settings listener is what carries the chain on to the battery step: received
            // device info copies its power value and starts getDevicePowerStatus.
            ScaleManager.getInstance()
                .setOnSettingListener(object : SettingListener {
                    override fun onSettingStart() {
                    }

                    override fun onProgressChanged(progress: Int) {
                    }

                    override fun onSettingDone() {
                    }

                    override fun onDeviceInfoReceived(deviceInfo: DeviceInfo?) {
                        if (deviceInfo != null) {
                            if (mDeviceInfo != null) {
                                mDeviceInfo?.power = deviceInfo.power
                            }
                            getDevicePowerStatus()
                        }
                    }
                })
            // onConnected sets the shared flag before showDeviceConnectStatus reads it.
            // Disconnection only clears the flag and updates no UI here.
            ScaleManager.getInstance()
                .setOnConnectStateListener(object : ConnectStateListener {
                    override fun onConnected() {
                        connectState = true
                        showDeviceConnectStatus()
                    }
                    override fun onDisconnected() {
                        connectState = false
                    }
                })
        }
    }
    /*
 * 查询设备是否绑定
 */
    private fun getDeviceBindingStatus() {
        // A fixed one-second pause comes before the query, so the login tick at 20 stays visible.
        lifecycleScope.launch{
            delay(1000)
            withContext(Dispatchers.Main){
                findViewById<TextView>(R.id.mDeviceNetWorkProgressTV).text = "20"
                findViewById<ProgressBar>(R.id.mProgressBar).setProgress(20)
                // mDeviceInfo must be non-null here or this throws. The reply is handled in
                // deviceBingdingStatus below.
                mPresenter!!.queryDeviceBinding(mDeviceInfo!!.address)
            }
        }
    }

    /*
 * 检查设备电量，电量不足时提示并返回
 */
    private fun getDevicePowerStatus() {
        lifecycleScope.launch{
            delay(2000)
            withContext(Dispatchers.Main){
                if (mDeviceInfo != null) {
                    // Missing power counts as 0. Any value under 15 fails, so 14 shows the
                    // low-battery toast and closes, while 15 passes.
                    val powerValue = mDeviceInfo?.power ?: 0
                    if (powerValue >= 15) {
                        findViewById<TextView>(R.id.mElectricValueTV).setTextColor(
                            resources.getColor(
                                R.color.black
                            )
                        )
                        findViewById<ImageView>(R.id.mElectricOkIV).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.mDeviceNetWorkProgressTV).text = "80"
                        findViewById<ProgressBar>(R.id.mProgressBar).setProgress(80)
                        // Only a charged scale is told to resume weighing. After that the screen
                        // waits for the Wi-Fi list callback registered in initEvent.
                        ScaleManager.getInstance().resumeWeighing()
                    } else {
                        ToastUtils.showLong(context, R.string.check_device_electric_lower)
                        onBack()
                    }
                }else {
                    ToastUtils.showLong(context, R.string.check_device_electric_lower)
                    onBack()
                }
            }
        }
    }

    private fun onBack() {
        // destroy runs in every case. Disconnecting, clearing listeners and resetting connectState
        // are skipped when pagerType is 1, so that flow keeps the scale connection.
        ScaleManager.getInstance().destroy()
        if (WifiActivateHotspotActivity.pagerType != 1){
            connectState = false
            ScaleManager.getInstance().disconnectTorre()
            ScaleManager.getInstance().clearListeners()
        }
        ActivityNavigator.finishWithSlideOut(this)
    }

    private fun showDeviceBindingStatusUI() {
        findViewById<TextView>(R.id.mDeviceBindingStatusTV).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.mBindingOkIV).visibility = View.VISIBLE
        findViewById<TextView>(R.id.mDeviceNetWorkProgressTV).text = "40"
        findViewById<ProgressBar>(R.id.mProgressBar).setProgress(40)
        // connectState lives in the companion object, so a connection made earlier skips
        // reconnecting and goes straight to the 60 and 80 steps.
        if (!connectState) {
            connectDevice()
        } else {
            showDeviceConnectStatus()
            getDevicePowerStatus()
        }
    }
    private fun showDeviceConnectStatus() {
        lifecycleScope.launch{
            delay(1000)
            withContext(Dispatchers.Main){
                // The flag is read after the one-second delay, so a disconnect reported in that
                // window still leads to the toast and onBack.
                if (connectState) {
                    findViewById<TextView>(R.id.mDeviceConnectStatusTV).setTextColor(
                        resources.getColor(R.color.black)
                    )
                    findViewById<ImageView>(R.id.mConnectOkIV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mDeviceNetWorkProgressTV).text = "60"
                    findViewById<ProgressBar>(R.id.mProgressBar).setProgress(60)
                } else {
                    ToastUtils.showLongText(
                        this@DeviceNetworkActivity,
                        getString(R.string.device) + getString(R.string.disconnected)
                    )
                    onBack()
                }
            }
        }
    }

    private fun showLoginDialog() {
        val loginConfirm = getString(R.string.select_device_type_next_confirm)
        showDialog(loginConfirm, object : CommonDialog.CloseListener {
            override fun onClose(dialog: Dialog, confirm: Boolean) {
                // Both answers end in onBack. On confirm, the login screen is started with the
                // offline-bind flags first, and then this screen closes.
                if (confirm) {
                    val intentLogin = Intent(context, LoginActivity::class.java)
                    intentLogin.putExtra("PARAMS_LOGIN", 0)
                    intentLogin.putExtra("LOGIN_FLAG_FIRST", true)
                    intentLogin.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true)
                    MainActivity.flagOfflineModeBindNewDevice = true
                    ActivityNavigator.startActivityForResultGuarded(this@DeviceNetworkActivity, LoginActivity::class.java, intentLogin, 1, false)
                    onBack()
                } else { // 取消创建并绑定设备
                    onBack()
                }
            }
        })
    }
    private fun showLoginOkUI() {
        findViewById<TextView>(R.id.mDeviceNetWorkProgressTV).text = "20"
        findViewById<ProgressBar>(R.id.mProgressBar).setProgress(20)
        findViewById<TextView>(R.id.mLoginOkTV).setTextColor(resources.getColor(R.color.black))
        findViewById<ImageView>(R.id.mLoginOkIV).visibility = View.VISIBLE
    }
    private fun showOpenWiFiDialog() {
        val openWiFi = resources.getString(R.string.wifi_config_other_hint)
        showDialog(
            openWiFi,
            object : CommonDialog.CloseListener {
                override fun onClose(dialog: Dialog?, confirm: Boolean) {
                    if (confirm) { // 打开手机系统设置界面，点击WLAN
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivityForResult(intent, 8161)
                    } else {
                        onBack()
                    }
                }
            })
    }

    override fun initEvent() {
        ScaleManager.getInstance().setOnWifiListListener(object : OnWifiListListener {
            override fun onWifiListResult(wifiArrays: List<PPWifiModel?>?) {
                // A null or empty list is treated as "no Wi-Fi found" and closes the setup.
                if (wifiArrays != null && !wifiArrays.isEmpty()) {
                    findViewById<TextView>(R.id.mDeviceWifiStatusTV).setTextColor(
                        resources.getColor(R.color.black)
                    )
                    findViewById<ImageView>(R.id.mDeviceWifiOkIV).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.mDeviceNetWorkProgressTV).text = "100"
                    findViewById<ProgressBar>(R.id.mProgressBar).setProgress(100)
                    //保存list
                    DeviceNetworkWifiListActivity.mDeviceWifList = wifiArrays.filterNotNull()
                    // The list screen is started only while this activity is still alive, because
                    // the callback can arrive after it has begun finishing.
                    if (!this@DeviceNetworkActivity.isFinishing() && !this@DeviceNetworkActivity.isDestroyed) {
                        ActivityNavigator.startActivityFromContext(context, DeviceNetworkWifiListActivity::class.java, true)
                    }
                } else {
                    ToastUtils.showLongText(context, getString(R.string.no_search_wifi))
                    onBack()
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result from the Wi-Fi settings request does nothing here. Any other result
        // restarts the checklist from the login step.
        if (requestCode == 8161) {
            if (resultCode == RESULT_CANCELED) {
                return
            }
            startWifiBindStartActivity()
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            startWifiBindStartActivity()
        }
    }
    override fun onBackPressed() {
        // Back skips the default handling so that the ScaleManager teardown in onBack always runs
        // before the screen closes.
        onBack()
    }
    override fun onResume() {
        super.onResume()
        // Every return to the screen reruns the whole chain, so the progress is reset to 20 each
        // time.
        startWifiBindStartActivity()
    }
    fun startWifiBindStartActivity() {
         // 已登录则查询绑定状态
         if (UserPrefs.get().isLoginStatus) {
            showLoginOkUI()
            getDeviceBindingStatus()
         } else { // 显示登录提示
            showLoginDialog()
         }
    }
    // 设备绑定状态回调
    override fun deviceBingdingStatus(deviceBingding: DeviceBindingInfo?) {
        // status must be non-null whenever the info object is, or the !! throws. Only "1" counts
        // as bound; any other value or a null reply continues as unbound.
        if (deviceBingding != null && deviceBingding.status!!.equals("1")) { // 已经绑定了
            // 如果已经绑定了，判断绑定邮箱是否是当前用户
            val userEmail = settingManager!!.email
            // A null email on either side never matches a non-null one, so that case is handled as
            // bound by another user.
            if (userEmail.equals(deviceBingding.email)) {
                showDeviceBindingStatusUI()
            } else { // 提示用户该设备已由其他用户注册并绑定
                ToastUtils.showLongText(
                    context,
                    getString(R.string.device_bound_by).replace(
                        "XXXX",
                        deviceBingding.email.toString()
                    )
                )
                // 绑定失败，返回上一界面
                onBack()
            }
        } else { // 未绑定,显示直接注册并绑定设备
            showDeviceBindingStatusUI()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_device_network_layout
    }

    override fun initView() {
        (findViewById<View>(R.id.tv_title) as TextView).setText(R.string.device_network)
        (findViewById<TextView>(R.id.tv_title)).setTypeface(
            Typeface.DEFAULT,
            Typeface.BOLD
        )
        findViewById<ImageView>(R.id.iv_Left).visibility = View.VISIBLE
        // The title-bar arrow routes through onBackPressed, so it gets the same teardown as the
        // system back key.
        findViewById<ImageView>(R.id.iv_Left).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        //拿到设备信息
        if (mDeviceInfo != null) {
            val dbHelper = DeviceInfoDbHelper.getInstance()
                DeviceNetworkWifiListActivity.mDeviceInfo =
                    dbHelper.getDeviceByAddress(mDeviceInfo!!.address)
        } else {
            DeviceNetworkWifiListActivity.mDeviceInfo = mDeviceInfo
        }
    }

     /**
      * This class never assigns mDeviceInfo, only its power field. It must therefore be set before
      * the activity starts, since initData, connectDevice and the binding query all read it.
      */
     companion object {
         /*
      *连接秤成功标志
      */var connectState = false
        var mDeviceInfo: DeviceInfo? = null
        /** Cleared when a new setup flow starts and when the Wi-Fi list is left. */
        var configuring = false
     }
    override fun creatPresenter(): DeviceNetworkPresenter? {
       return DeviceNetworkPresenter()
    }
}
