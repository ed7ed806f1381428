package com.dornenex.healthu.business.device

import android.view.animation.Animation
import com.dornenex.healthu.R
import com.norveto.ppscale.vo.PPDeviceModel
import unnamed.BodyScaleUtils
import unnamed.CommonDialog
import unnamed.DeviceInfoDbHelper
import unnamed.HttpCallback2
import unnamed.HttpResponse
import unnamed.ResetDeviceListener
import unnamed.ScaleManager
import unnamed.ServerApi
import unnamed.ToastUtils
import unnamed.UserPrefs
import unnamed.UserSessionManager

// The scale settings page's dialogs (time sync, light, factory reset, unbind) and the unbinding
// that follows a confirmed unbind.

/** Writes the phone's time (with the unit) to the connected scale; the page tells how it went. */
fun showSyncSystemTimeDialog(activity: DeviceSettingActivity, animation: Animation?, type: Int) {
    activity.showDialog(activity.getString(R.string.sync_system_time_prompt), CommonDialog.CloseListener { dialog, confirm ->
        dialog.dismiss()
        val manager = ScaleManager.getInstance()
        val device = manager.connectedDevice
        if (confirm && type == DeviceSettingActivity.mTypeSysncTime && device != null) {
            // The unit the app shows, as the scans send it.
            manager.unitType = BodyScaleUtils.getUnitCodeMapped(UserPrefs.getInstance())
            manager.sendDataToDevice(device)
        }
    })
}

/** The scale link offers no light command: the page only tells the state of the link. */
fun showLightSettingDialog(activity: DeviceSettingActivity) {
    activity.showDialog(activity.getString(R.string.device) + activity.getString(R.string.connected),
        CommonDialog.CloseListener { dialog, _ -> dialog.dismiss() })
}

/** Factory reset of the connected scale: its users, records and network are erased. */
fun showFactoryResetDialog(activity: DeviceSettingActivity, animation: Animation?) {
    activity.showDialog(activity.getString(R.string.device_reset_title), activity.getString(R.string.device_reset_hint_content1),
        activity.getString(R.string.confirm), CommonDialog.CloseListener { dialog, confirm ->
            dialog.dismiss()
            if (confirm) {
                ScaleManager.getInstance().resetHelper.setListener(FactoryResetReport(activity))
                ScaleManager.getInstance().sdkClient?.resetDevice()
            }
        })
}

/** Tells on the settings page how the scale's factory reset ended. */
private class FactoryResetReport(val activity: DeviceSettingActivity) : ResetDeviceListener {
    override fun onResetStart() {}
    override fun onResetProgress(percent: Int) {}
    override fun onResetSuccess() = ToastUtils.showLongText(activity, activity.getString(R.string.device_reset_success))
    override fun onResetFailed() = ToastUtils.showLongText(activity, activity.getString(R.string.device_reset_failure))
    override fun onResetTimeout() = onResetFailed()
    override fun onDeviceFound(deviceModel: PPDeviceModel?) {}
}

/** Unbinding removes the scale from the account and from this phone. */
fun showUnbindDialog(activity: DeviceSettingActivity) {
    activity.showDialog(activity.getString(R.string.unbind_prompt01), CommonDialog.CloseListener { dialog, confirm ->
        dialog.dismiss()
        if (confirm) {
            resetDeviceBinding(activity)
        }
    })
}

/**
 * Unbinds the page's scale on the server when logged in, then deletes its row here. Without a
 * login only the row goes.
 */
fun resetDeviceBinding(activity: DeviceSettingActivity) {
    val device = DeviceSettingActivity.deviceInfo ?: return
    val prefs = UserPrefs.getInstance()
    if (!prefs.isLoggedIn) {
        deleteDeviceRow(device.address)
        activity.unbindSuccess()
        return
    }
    ServerApi.getInstance().unBindDevice(prefs.email, device.address, device.serialNumber, activity, object : HttpCallback2() {
        override fun onSuccess(response: HttpResponse<String>?) {
            val code = try {
                org.json.JSONObject(response?.body() ?: "").optInt("code")
            } catch (e: Exception) {
                -1
            }
            if (code == 200) {
                deleteDeviceRow(device.address)
                ToastUtils.showShortText(activity, activity.getString(R.string.unbind_success))
                activity.unbindSuccess()
            } else {
                activity.unbindFail()
            }
        }

        override fun onError(response: HttpResponse<String>?) {
            super.onError(response)
            activity.unbindFail()
        }
    })
}

private fun deleteDeviceRow(address: String?) {
    DeviceInfoDbHelper.findByAddress(address)?.let {
        UserSessionManager.getInstance().daoSession.deviceInfoDao.delete(it)
    }
}
