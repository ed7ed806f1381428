/*
 * Screen for a failed network setup. It gives BaseActivity its layout id, shows the
 * setting_network_fail string as a bold title, and attaches a click listener to the mAgainSetting
 * view.
 */
package com.dornenex.healthu.business.device.network

import android.graphics.Typeface
import android.widget.TextView

import com.dornenex.healthu.R
import com.dornenex.healthu.base.BaseActivity

class DeviceNetWorkFailActivity : BaseActivity() {
    override fun initEvent() {
        findViewById<TextView>(R.id.mAgainSetting).setOnClickListener { }
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.setting_network_fail)
        findViewById<TextView>(R.id.tv_title).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_network_fail_layout
    }

    override fun initData() {
    }
}
