/*
 * Shows the details of a scale device that is handed in through a companion field, and lets the
 * user send the device log by email. setDeviceInfo must run before the activity starts, because
 * initData and initView read that field to fill the text views and to pick the scale image.
 * initEvent builds a bottom dialog with a spinning icon, and tapping the log row shows it, resets
 * measuring and registers a callback. When the callback reports success with a path, the spinner
 * stops, the dialog closes and sendEmail attaches the file if it exists.
 */
package com.dornenex.healthu.business.device

import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.widget.dialog.CommonNewWhsDialog
import com.norveto.ppscale.vo.PPScaleDefine
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AboutDevicePresenter
import unnamed.CalibrateListener
import unnamed.EmailUtil
import unnamed.ScaleManager

class AboutDeviceActivity : BaseMvpActivity<Any, AboutDevicePresenter>() {
    var mUploadTimeIV: ImageView? = null
    
   private fun sendEmail(filePath: String?) {
        // 发送邮件
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // A null or blank path ends the work silently, so no mail is sent and nothing is
                // shown to the user.
                filePath?.takeIf { it.isNotBlank() }?.let {
                    val file = File(it)
                    if (file.exists()) {
                        // The existence check runs on the IO dispatcher, while the mail is started
                        // back on the main thread.
                        withContext(Dispatchers.Main) {
                            EmailUtil.sendFile(context, "", file)
                        }
                    }
                }
            }
        }
    }

    var commonNewWhsDialog: CommonNewWhsDialog?= null

    override fun creatPresenter(): AboutDevicePresenter {
        return AboutDevicePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_about_device_layout
    }

    companion object {
        /**
         * This is shared by every instance and stays set after the activity finishes.
         */
        var mDeviceInfo: DeviceInfo? = null

        fun setDeviceInfo(deviceInfo: DeviceInfo?) {
            mDeviceInfo = deviceInfo
        }
    }

    override fun initData() {
        // A null device or field shows the literal text "null", because toString is called on a
        // nullable value.
        findViewById<TextView>(R.id.mDevicesNameTv).text = mDeviceInfo?.name.toString()
        findViewById<TextView>(R.id.mDevicesModelTV).text = mDeviceInfo?.modelNumber.toString()
        findViewById<TextView>(R.id.mMacAddressTV).text = mDeviceInfo?.address.toString()
        findViewById<TextView>(R.id.mDevicesSerialNumberTV).text = mDeviceInfo?.serialNumber.toString()
        findViewById<TextView>(R.id.mDeviceFirmwareVersionNumberTV).text = mDeviceInfo?.firmwareVersion.toString()
    }

    override fun initEvent() {

        //加载旋转动画
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate)
        // The dialog is only configured here; it is shown later by the log row's click listener.
        showUploadLogDialog(rotateAnimation)

        // 日志上传
        findViewById<LinearLayout>(R.id.mDeviceLogUploadLL).setOnClickListener(LogUploadClickListener(this))
    }

    private fun showUploadLogDialog(rotateAnimation: Animation){
        // 日志上传弹窗
        commonNewWhsDialog = CommonNewWhsDialog.create(supportFragmentManager)
            .setLayoutRes(R.layout.dialog_device_sync_time)
            .setWidthScale(0.9f)
            .setVerticalMargin(0.02f)
            .setGravity(Gravity.BOTTOM)
            .setCancelableAll(false)
            .setViewHandlerListener { holder, _ ->
                mUploadTimeIV = holder.getView(R.id.mUploadTimeIV) as ImageView?
                val loadingTipsTV = holder.getView(R.id.mLoadingTipsTV) as TextView
                mUploadTimeIV?.startAnimation(rotateAnimation)
                loadingTipsTV.setText(R.string.upload_log)
            }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.about_devices)
        findViewById<ImageView>(R.id.iv_Left).apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }

        // Only devices with the Torre protocol type get ic_scale, and a null device falls through
        // to the normal image.
        if (mDeviceInfo != null && mDeviceInfo!!.protocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type) {
            findViewById<ImageView>(R.id.mScaleImgeIV).setImageResource(R.mipmap.ic_scale)
        } else {
            findViewById<ImageView>(R.id.mScaleImgeIV).setImageResource(R.mipmap.ic_scale_normal)
        }

    }

    class LogUploadClickListener(val activity:AboutDeviceActivity): View.OnClickListener{
        override fun onClick(v: View?) {
            activity.commonNewWhsDialog?.show()
            // The dialog is shown and measuring is reset before the callback is registered.
            ScaleManager.getInstance().resetMeasure()
            ScaleManager.getInstance().setOnCalibrateListener(UploadLogCallback(this))
        }

    }

    class UploadLogCallback(private val listener: LogUploadClickListener) : CalibrateListener{
        override fun onCalibrateSuccess(filePath: String?) {
            listener.activity.mUploadTimeIV?.clearAnimation()
            listener.activity.commonNewWhsDialog?.dismiss()
            listener.activity.lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // sendEmail launches its own coroutine on the activity's scope, so this IO
                    // block only schedules that work.
                    listener.activity.sendEmail(filePath)
                }
            }
        }

        /**
         * Progress and start events are ignored, so the dialog, which is not cancelable, stays up
         * until success arrives.
         */
        override fun onCalibrateProgress(progress: Int) {
        }

        override fun onCalibrateStart() {
        }
    }
    
}
