/*
 * Shows the step where the user puts a Wi-Fi scale into pairing mode, then routes to the next
 * network-setup screen. The password, SSID and MAC address extras and the match type from
 * WifiMatchTypeHolder are read in initView. Match type 2 gets an animated foot image, and other
 * types get a GIF loaded without disk cache. tvConfirm must be ticked before tvNext does anything.
 * tvNext then sends Torre-protocol devices to DeviceNetworkActivity, unknown addresses to
 * BindNewDeviceActivity, and everything else through oldWifiDeviceConfig. The activity listens on
 * EventBus and finishes itself on a bound result or the adapting-failed string.
 */
package com.dornenex.healthu.business.wifi

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dornenex.healthu.R
import com.dornenex.healthu.base.BaseActivity
import com.dornenex.healthu.business.device.BindNewDeviceActivity
import com.dornenex.healthu.business.device.network.DeviceNetworkActivity
import com.dornenex.healthu.entity.WifiAdaptSuccessBean
import com.norveto.ppscale.vo.PPScaleDefine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityNavigator
import unnamed.Logger
import unnamed.ConfirmDialog
import unnamed.DeviceInfoDbHelper
import unnamed.ImageLoader
import unnamed.NetworkUtil
import unnamed.ConfirmListener
import unnamed.ScaleUtil
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.WifiMatchTypeHolder
import unnamed.WifiScaleFlow

class WifiActivateHotspotActivity : BaseActivity() {
    private var passWord: String? = ""
    private var ssid: String? = ""
    private var address: String? = ""
    /**
     * Read once in initView. The value 2 selects the foot animation and skips the phone Wi-Fi
     * check in oldWifiDeviceConfig.
     */
    private var matchType = 0 // wifi蓝牙体脂秤匹配方式
    private var mWifiUtil: ScaleUtil? = null
    /**
     * Flipped on each tvConfirm click. While it is false, both tvNext and oldWifiDeviceConfig only
     * show the wifi_bind_start_hint toast.
     */
    private var mConfirmed // 是否确认开启wifi 热点
            = false
    private var tvConfirm: TextView? = null
    /**
     * Kept only so onDestroy can cancel the endless animation; it stays null when matchType is not
     * 2.
     */
    private var footAnimator: ObjectAnimator? = null
    /**
     * For a match type other than 2, ScaleUtil must report Wi-Fi connected, or the settings dialog
     * is shown and nothing else happens. After that the user must have confirmed, ssid must be
     * non-empty, and the address must have a stored device. When no stored device exists, the
     * method does nothing further.
     */
    private fun oldWifiDeviceConfig() {
        if (matchType != 2) {
            if (mWifiUtil == null || !mWifiUtil!!.isWifiConnected) {
                showWifiChangeConfirmDlg()
                return
            }
        }

        // Strips the prefix from the device name, so "LF_Scale_ABC123" gives "ABC123". The value
        // is null when mWifiUtil or its deviceName is null, and it is put into the extra as is.
        val sn = mWifiUtil?.deviceName?.replace("LF_Scale_", "")

        Logger.info("sn = $sn")

        if (mConfirmed!!) {
            if (TextUtils.isEmpty(ssid)) {
                ToastUtils.showShortText(this@WifiActivateHotspotActivity,
                        getString(R.string.wifi_nameIsNull))
            } else if (DeviceInfoDbHelper.getInstance().getDeviceInfo(address) != null) {
                // Both destinations get the same four extras, so the network-error screen holds
                // everything needed to continue the setup.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    val intent = Intent(context, WifiAdaptingActivity::class.java)
                    intent.putExtra("KEY_MATCH_SSID", ssid)
                    intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn)
                    intent.putExtra("KEY_MATCH_PASSWORD", passWord)
                    intent.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", address)
                    startActivity(intent)
                } else {
                    val intent = Intent(context, WifiStatusNetWokeErrorActivity::class.java)
                    intent.putExtra("KEY_MATCH_SSID", ssid)
                    intent.putExtra("KEY_MATCH_PASSWORD", passWord)
                    intent.putExtra("KEY_WIFI_SCALE_SN_CODE", sn)
                    intent.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", address)
                    startActivity(intent)
                }
            }
        } else {
            val string = this@WifiActivateHotspotActivity.resources.getString(
                    R.string.wifi_bind_start_hint)
            ToastUtils.showLongText(context, string)
        }
    }

    // 弹框确认更换设备热点
    private fun showWifiChangeConfirmDlg() {
        // Confirming opens the system Wi-Fi settings. onActivityResult only calls super, so
        // returning from settings starts nothing; the user has to tap next again.
        ConfirmDialog.create(this@WifiActivateHotspotActivity,
                getString(R.string.wifi_config_change_promt),
                getString(R.string.confirm),
                object : ConfirmListener {
                    override fun onConfirm(tag: String?) {
                        val intent = Intent(
                                Settings.ACTION_WIFI_SETTINGS)
                        startActivityForResult(intent, 8161)
                    }
                })
                .show()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_activate_hotspot
    }

    override fun initData() {

    }

    override fun initView() {

        // Any exception during setup is printed, and the listeners that come after the failing
        // step are left unset.
        try {
            // EventBus throws if the same subscriber registers twice, so registration is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
            passWord = intent.getStringExtra("KEY_MATCH_PASSWORD")
            ssid = intent.getStringExtra("KEY_MATCH_SSID")
            address = intent.getStringExtra("KEY_WIFI_SCALE_MAC_ADDRESS")
            matchType = WifiMatchTypeHolder.getMatchType()

            mWifiUtil = ScaleUtil.getInstance(context) //自定义的wifi服务类
            // 顶部返回
            val tvLoginBack = findViewById<TextView>(R.id.tv_loginBack)
            if (tvLoginBack != null) {
                tvLoginBack.visibility = View.VISIBLE
                tvLoginBack.text = ""
                tvLoginBack.setOnClickListener { finish() }
            }

            val gifView = findViewById<ImageView>(R.id.gifActivate3Times)
            val gifFootView = findViewById<ImageView>(R.id.gifActivate3TimesFoot)
            val tvActivateText = findViewById<TextView>(R.id.tvActivateText)
            val tvActivateTextSub = findViewById<TextView>(R.id.tvActivateTextSub)
            if (matchType == 2) {
                // 切换图片
                gifView.setImageResource(R.mipmap.wifi_activate_3times_scale)
                gifFootView.visibility = View.VISIBLE
                gifFootView.setImageResource(R.mipmap.wifi_activate_3times_foot)

                // The foot shrinks from full size to 75%, rises by dp_10 and fades from half to
                // full opacity over 1000 ms. It restarts forever until onDestroy cancels it.
                val endDis = resources.getDimension(R.dimen.dp_10)
                val animator = ObjectAnimator.ofPropertyValuesHolder(gifFootView,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.75f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.75f),
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -endDis),
                        PropertyValuesHolder.ofFloat(View.ALPHA, 0.5f, 1f))

                animator.interpolator = FastOutSlowInInterpolator()
                animator.duration = 1000
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.repeatMode = ObjectAnimator.RESTART
                animator.start()
                footAnimator = animator

                tvActivateTextSub.setText(R.string.wifi_bluetooth_content)
                tvActivateText.setText(R.string.device_network)
            } else {
                // 切换图片
                gifFootView.visibility = View.INVISIBLE
                tvActivateText.setText(R.string.wifi_hotspot_title)

                val imageLoader = ImageLoader.with(this)
                val xx = imageLoader.load(R.drawable.wifi_activate_3times)

                //将取图片时的硬盘缓存修改为不缓存
                xx.diskCacheStrategy(DiskCacheStrategy.NONE)
                xx.into(gifView)
            }

            tvConfirm = findViewById(R.id.tvConfirm)
            if (tvConfirm != null) {
                tvConfirm!!.setOnClickListener {
                    try {
                        // setCompoundDrawables draws a drawable only within bounds already set on
                        // it. That is why each checkbox image gets setBounds with its minimum size
                        // before being attached.
                        mConfirmed = !mConfirmed!!
                        if (mConfirmed!!) {
                            val drawable = this@WifiActivateHotspotActivity.resources
                                    .getDrawable(R.mipmap.bdtzc_btn_box_selected)
                            drawable.setBounds(0, 0, drawable.minimumWidth,
                                    drawable.minimumHeight)
                            tvConfirm!!.setCompoundDrawables(drawable, null, null, null)
                        } else {
                            val drawable = this@WifiActivateHotspotActivity.resources
                                    .getDrawable(R.mipmap.bdtzc_btn_box_notselected)
                            drawable.setBounds(0, 0, drawable.minimumWidth,
                                    drawable.minimumHeight)
                            tvConfirm!!.setCompoundDrawables(drawable, null, null, null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            val mTvNext = this@WifiActivateHotspotActivity
                    .findViewById<TextView>(R.id.tvNext)

            ThemeManager.getInstance(context).applyTo(mTvNext)

            if (mTvNext != null) {
                // With a non-empty address, the stored device decides the route. A Torre protocol
                // type goes to DeviceNetworkActivity, another type goes to oldWifiDeviceConfig,
                // and no stored device goes to BindNewDeviceActivity. An empty address also goes
                // to oldWifiDeviceConfig, which then looks up that empty address.
                mTvNext.setOnClickListener(View.OnClickListener {
                    if (mConfirmed!!) {
                        if (!address.isNullOrEmpty()) {
                            val deviceInfo = DeviceInfoDbHelper.getInstance().getDeviceInfo(address)
                            if (deviceInfo != null) {
                                if (deviceInfo.protocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type) {
                                    // The device is handed over through the static field, not an
                                    // intent extra, so it must be set before the activity is
                                    // started.
                                    DeviceNetworkActivity.mDeviceInfo = deviceInfo
                                    ActivityNavigator.startActivityFromContext(context, DeviceNetworkActivity::class.java, false)
                                } else {
                                    oldWifiDeviceConfig()
                                }
                            } else {
                                val intent = Intent(context, BindNewDeviceActivity::class.java)
                                // If BindNewDeviceActivity is already in the back stack, the
                                // activities above it are finished and it comes to the front.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                startActivity(intent)
                            }
                        } else {
                            oldWifiDeviceConfig()
                        }
                    } else {
                        val string = this@WifiActivateHotspotActivity.resources.getString(
                                R.string.wifi_bind_start_hint)
                        ToastUtils.showLongText(context, string)
                    }
                })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun initEvent() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // The animator is cancelled before super.onDestroy so the infinite animation stops driving
        // the released view.
        footAnimator?.cancel()
        footAnimator = null
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    //wifi体脂秤当前配网设备配网成功消息通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(successBean: WifiAdaptSuccessBean?) {
        // Only a result whose code equals CODE_BOUND closes this page; a null bean or any other
        // code is ignored.
        if (successBean != null && successBean.code == WifiScaleFlow.CODE_BOUND) {
            Logger.debug("onEvent(WifiAdaptSuccessBean successBean): successBean=" + successBean)
            finish()
        }
    }

    //关闭  订阅相关的
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String?) {
        // Every string posted on the bus reaches this method. Only the exact adapting-failed
        // action finishes the page, and null or empty strings are skipped.
        if(!action.isNullOrEmpty()) {
            Logger.debug("onEvent(): action=" + action)
            if (action == "EVENT_STRING_ADAPTING_FAILED_TO_CLOSE") { // 设备配网失败返回到三次上电页面
                finish()
            }
        }
    }

    /**
     * These fields are static, so their values outlive any single instance of this activity and
     * are shared across all of them.
     */
    companion object {
        /** 1 when opened from the scale's settings page, which keeps its own Torre connection. */
        var pagerType = 0 //默认

        /** Wait before DeviceNetworkActivity connects the scale. */
        var delayTime: Long = 0

        var retryCount = 0
        /**
         * Only the address is set. The password and SSID extras are then null in initView, so if
         * oldWifiDeviceConfig reaches its SSID check it shows the wifi_nameIsNull toast.
         */
        fun createIntent(context: Context, address: String): Intent {
            val intent = Intent(context, WifiActivateHotspotActivity::class.java)
            intent.putExtra("KEY_WIFI_SCALE_MAC_ADDRESS", address)
            return intent
        }
    }
}
