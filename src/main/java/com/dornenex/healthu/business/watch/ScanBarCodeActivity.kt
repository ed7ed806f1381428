/*
 * Runs a camera scanner for two-dimensional codes and turns each newly read code into a login
 * request through the presenter. The scanner view passes the decoded text to onScanQRCodeSuccess,
 * which vibrates and calls requestQrCodeLogin. The presenter answers through onQrCodeLoginSuccess,
 * which closes the screen, or onQrCodeLoginError, which restarts spotting. The camera runs between
 * onStart and onStop, and barCode holds the last result so the same code is not sent twice in a
 * row.
 */
package com.dornenex.healthu.business.watch

import android.os.Vibrator
import android.widget.ImageView
import android.widget.TextView

import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.watch.introduce.ScanWatchIntroduceActivity

import unnamed.ActivityNavigator
import unnamed.QrCodeLoginPresenter
import unnamed.QrCodeLoginView
import unnamed.UserPrefs
import unnamed.ToastUtils

class ScanBarCodeActivity : BaseMvpActivity<QrCodeLoginView, QrCodeLoginPresenter>(), QRCodeView.Delegate, QrCodeLoginView {

    // 上一次扫描到的码
    var barCode: String? = null

    override fun initView() {
        findViewById<TextView>(R.id.back_layout).setOnClickListener {
            onBackPressed()
        }
        findViewById<ZBarView>(R.id.zbarview).setDelegate(this)
        findViewById<ImageView>(R.id.scan_watch_id_introduce).setOnClickListener {
            ActivityNavigator.startActivityWithSlide(
                    this, ScanWatchIntroduceActivity::class.java, false)
        }
    }

    /**
     * Turns the torch on in the dark and off otherwise.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        if (isDark) {
            findViewById<ZBarView>(R.id.zbarview).openFlashlight()
        } else {
            findViewById<ZBarView>(R.id.zbarview).closeFlashlight()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ZBarView>(R.id.zbarview).onDestroy()
    }

    override fun onNetError() {
        ToastUtils.showLong(context, R.string.netError)
    }

    override fun onQrCodeLoginError() {
        ToastUtils.showLong(context, R.string.bind_failed)
        vibrate()
        // After a failed bind, barCode still holds the rejected code, so scanning that same code
        // again sends nothing until a different or blank result comes in between.
        findViewById<ZBarView>(R.id.zbarview).startSpot()
    }

    override fun onQrCodeLoginSuccess() {
        ActivityNavigator.finishWithSlideOut(this)
    }

    override fun onScanQRCodeOpenCameraError() {
        ToastUtils.showLongText(this, "打开相机失败")
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // A non-blank result sends a request unless it equals the previous barCode. A null or
        // blank result sends nothing.
        if (!result.isNullOrBlank() && (barCode.isNullOrBlank() || barCode != result)) {
            vibrate()
            // The third argument is "1" only when mainUserId equals uid, for example uid 42 and
            // mainUserId 42; any other pair gives "0". The elvis fallback never applies here,
            // because result is non-blank in this branch.
            mPresenter.requestQrCodeLogin(result ?: "", UserPrefs.get().uid, if (UserPrefs.get().mainUserId == UserPrefs.get().uid) "1" else "0")
        }
        barCode = result
    }

    override fun onStart() {
        super.onStart()
        findViewById<ZBarView>(R.id.zbarview).startCamera()
        // startCamera(), this type restriction and startSpotAndShowRect() run on every onStart. stopCamera() is called in onStop.
        findViewById<ZBarView>(R.id.zbarview).setType(BarcodeType.TWO_DIMENSION, null)
        findViewById<ZBarView>(R.id.zbarview).startSpotAndShowRect()
    }

    override fun onStop() {
        super.onStop()
        findViewById<ZBarView>(R.id.zbarview).stopCamera()
    }

    fun vibrate() {
        val vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
    }

    override fun getLayoutId(): Int {
        return R.layout.scan_bar_code_layout
    }

    override fun creatPresenter(): QrCodeLoginPresenter {
        return QrCodeLoginPresenter()
    }

    override fun initData() {
    }

    override fun initEvent() {
    }
}
