/*
 * Binds each PPWifiModel to a list row. It shows the SSID, picks one of three signal icons from
 * the sign value, and hides the divider on the last row.
 */
package com.dornenex.healthu.business.device.network

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dornenex.healthu.R
import com.norveto.ppscale.vo.PPWifiModel

class DeviceWifiListAdapter : BaseQuickAdapter<PPWifiModel, BaseViewHolder>(R.layout.adapter_device_network_wifi_item) {
    override fun convert(
        helper: BaseViewHolder,
        item: PPWifiModel?
    ) {
        val mWifiNameTV = helper.getView<TextView>(R.id.mWifiNameTV)
        val mWifiSignalGradeIV = helper.getView<ImageView>(R.id.mWifiSignalGradeIV)
        val mLineView = helper.getView<View>(R.id.mLineView)

        if (item != null) {
            // String interpolation turns a null SSID into the text "null".
            mWifiNameTV.text = "${item.ssid}"
            // Lower sign values get the strong icon. For example, 75 gives hight, 85 gives
            // secondary and 95 gives low.
            if (item.sign <= 80) {
                mWifiSignalGradeIV.setImageResource(R.mipmap.ic_wifi_signal_hight)
            } else if (81 <= item.sign && 90 >= item.sign) {
                mWifiSignalGradeIV.setImageResource(R.mipmap.ic_wifi_signal_secondary)
            } else if (item.sign > 90) {
                mWifiSignalGradeIV.setImageResource(R.mipmap.ic_wifi_signal_low)
            }
            // Both branches set visibility because recycled rows may carry the other state. The
            // final row hides its divider so the list ends without a trailing line.
            if (helper.layoutPosition == getData().size - 1){
                mLineView.visibility = View.GONE
            } else {
                mLineView.visibility = View.VISIBLE
            }
        }
    }
}
