/*
 * Collects the Wi-Fi password for the network picked on the list screen and starts binding the
 * scale with it. The chosen PPWifiModel and the device address arrive through companion fields
 * that DeviceNetworkWifiListActivity fills before it starts this screen. When the user taps
 * confirm, initEvent checks the input. startConfigWIfi then asks ScaleManager to bind, and
 * handleNetworkLoading opens the next screen, chosen by phone connectivity, and closes this screen
 * and the list. A text watcher keeps the sanitized password at 63 characters or fewer.
 */
package com.dornenex.healthu.business.device.network

import android.content.Intent
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dornenex.healthu.R
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.wifi.WifiStatusNetWokeErrorActivity
import com.norveto.ppscale.vo.PPWifiModel

import unnamed.ActivityNavigator
import unnamed.ActivityStack
import unnamed.BasePresenter
import unnamed.ConfigConstants
import unnamed.CancelListener
import unnamed.ConfirmListener
import unnamed.ConfirmDialog
import unnamed.NetworkUtil
import unnamed.ScaleManager
import unnamed.StringUtils
import unnamed.ToastUtils

class DeviceNetworkEnterPasswordActivity : BaseMvpActivity<Any, BasePresenter<Any>>() {

    companion object {
        /**
         * Static state written by the list screen before this activity starts. startConfigWIfi
         * dereferences it with !!, so it must be set by the time the user confirms.
         */
        var mPPWifiModel: PPWifiModel? = null
        /**
         * Forwarded as KEY_WIFI_SCALE_SN_CODE. It keeps whatever value the list screen last
         * assigned.
         */
        var mAddress = ""
    }

    /**
     * 处理配网加载
     */
    private fun handleNetworkLoading(ssid: String, passWord: String) {
        // Both branches send the same four extras and close the same screens. Only the target
        // differs: WifiAdaptingTorreActivity when the phone has a network,
        // WifiStatusNetWokeErrorActivity otherwise.
        if (NetworkUtil.isNetworkAvailable(context)) {
            val intent = Intent(context, WifiAdaptingTorreActivity::class.java)
            intent.putExtra("KEY_MATCH_TYPE", 0)
            intent.putExtra("KEY_MATCH_SSID", ssid)
            intent.putExtra("KEY_MATCH_PASSWORD", passWord)
            intent.putExtra("KEY_WIFI_SCALE_SN_CODE", mAddress)
            startActivity(intent)
            // Asks ActivityStack to finish the list screen as well, then closes this one with the
            // slide-out animation.
            ActivityStack.getInstance()
                .finishActivity(DeviceNetworkWifiListActivity::class.java)
            ActivityNavigator.finishWithSlideOut(this@DeviceNetworkEnterPasswordActivity)
        } else {
            val intent = Intent(context, WifiStatusNetWokeErrorActivity::class.java)
            intent.putExtra("KEY_MATCH_TYPE", 0)
            intent.putExtra("KEY_MATCH_SSID", ssid)
            intent.putExtra("KEY_MATCH_PASSWORD", passWord)
            intent.putExtra("KEY_WIFI_SCALE_SN_CODE", mAddress)
            startActivity(intent)
            ActivityStack.getInstance()
                .finishActivity(DeviceNetworkWifiListActivity::class.java)
            ActivityNavigator.finishWithSlideOut(this@DeviceNetworkEnterPasswordActivity)
        }
    }

    /**
     * 开始配网
     */
    private fun startConfigWIfi(passw: String) {
        val manager = ScaleManager.getInstance()
        // The bind request is sent before navigation, so it is issued even when the next screen is
        // the network-error one.
        manager.bindDevice(mPPWifiModel!!.ssid, passw, ConfigConstants.bindConfig)
        handleNetworkLoading(mPPWifiModel!!.ssid, passw)
    }

    /**
     * Plain BasePresenter; nothing in this class calls the presenter.
     */
    override fun creatPresenter(): BasePresenter<Any> {
        return BasePresenter()
    }

    override fun initData() {
        val sb = StringBuilder()
        // Builds the prompt as please_input, the SSID in double quotes, then this_password. With
        // no model, StringBuilder appends the text "null" in place of the SSID.
        findViewById<TextView>(R.id.mEnterWifiPasswordTipsTV).text = sb.append(getString(R.string.please_input)).append("\"")
            .append(mPPWifiModel?.ssid).append("\"").append(getString(R.string.this_password)).toString()
    }

    override fun initEvent() {
        findViewById<TextView>(R.id.mEnterWifiPasswordTV).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                val editText = findViewById<EditText>(R.id.mEnterWifiPasswordET)
                val input = editText.text.toString().trim()

                // Returns without feedback when no network is selected. This keeps the !! calls in
                // startConfigWIfi from throwing.
                if (mPPWifiModel == null || mPPWifiModel!!.ssid == null) return

                // The length is judged on the sanitized text, but the trimmed input is what gets
                // sent to the scale.
                val passw = StringUtils.sanitize(input)
                // An empty password goes ahead only after the user confirms the hint dialog.
                // Choosing cancel just closes the flow here.
                if (input.isEmpty()) {
                    ConfirmDialog.create(
                        context,
                        getString(R.string.wifi_config_next_hint),
                        getString(R.string.family_cancel),
                        CancelListener { },
                        getString(R.string.confirm),
                        object: ConfirmListener {
                            override fun onConfirm(password: String) {
                                // Passes the outer empty input, not the dialog's password
                                // argument.
                                startConfigWIfi(input)
                            }
                        }).show()
                    return
                }
                // Uses the same limit as the text watcher. For example, a sanitized length of 64
                // shows a toast and nothing is sent.
                if (passw.length > 63) {
                    ToastUtils.showLongText(this@DeviceNetworkEnterPasswordActivity, getString(R.string.the_password_length))
                } else {
                    startConfigWIfi(input)
                }
            }
        })
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.device_network)
        findViewById<RelativeLayout>(R.id.layout_title).setBackgroundResource(R.color.col_F6F6F6)
        findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        findViewById<ImageView>(R.id.iv_Left).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.iv_Left).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                ActivityNavigator.finishWithSlideOut(this@DeviceNetworkEnterPasswordActivity)
            }
        })
        // Rolls the field back to the last accepted text whenever an edit makes its sanitized form
        // longer than 63 characters.
        findViewById<EditText>(R.id.mEnterWifiPasswordET).addTextChangedListener(object :
            TextWatcher {
            // Holds the last text whose sanitized length was at most 63. It is restored when an edit
            // goes past the limit.
            var lastValidText: String = ""
            // Records the pre-edit text only while it is within the limit. Blank text is skipped,
            // so lastValidText keeps its earlier value.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if (s == null || s.isBlank()) return
                if (StringUtils.sanitize(s.toString()).length <= 63) {
                    lastValidText = s.toString()
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Blank results are never checked, so clearing the field is always kept.
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isBlank()) return
                val input = s.toString()
                if (StringUtils.sanitize(input).length > 63) {
                    // setText triggers this watcher again. The restored text is either within the
                    // limit or blank, so the second pass changes nothing and cannot loop.
                    findViewById<EditText>(R.id.mEnterWifiPasswordET).setText(lastValidText)
                }
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_network_password_layout
    }
}
