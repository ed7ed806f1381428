/*
 * Prepares the scale-measure popup activity for a weight reading. It applies theme images, starts
 * the activity's animation, empties and hides the weight number, greets the user by name, and
 * shows the weight panel while hiding heart rate. It then zeroes the stay duration, stamps the
 * start time, runs a one-time Bluetooth scan and discovery start/cancel, clears the bind hint and
 * has the presenter bind settings.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dornenex.healthu.R
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.ui.scalemeasure.ScaleMeasurePopupWindowActivity
import com.dornenex.healthu.ui.widget.TextViewCustomNum

object ScaleMeasurePopupHelper {
    @JvmStatic
    fun scanBluetoothOnce() {
        // The scan/discovery warm-up runs only once per process.
        if (!MyApplication.isLogEnabled) {
            // The flag is set before any adapter call, so a failure inside the try still blocks
            // every later attempt.
            MyApplication.isLogEnabled = true
            try {
                // getDefaultAdapter returns null without Bluetooth hardware; the resulting
                // exception is caught below.
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                bluetoothAdapter.startLeScan(null)
                bluetoothAdapter.stopLeScan(null)
                if (bluetoothAdapter.isDiscovering) {
                    bluetoothAdapter.cancelDiscovery()
                }
                bluetoothAdapter.startDiscovery()
                bluetoothAdapter.cancelDiscovery()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

     @JvmStatic
     fun showPopWindow2(activity: ScaleMeasurePopupWindowActivity) {
     activity.findViewById<ImageView>(R.id.iv_weight_top).setImageResource(ThemeManager.getInstance(activity.context).topImageRes)
        activity.findViewById<ImageView>(R.id.iv_weight_bottom).setImageResource(ThemeManager.getInstance(activity.context).bottomImageRes)
        activity.findViewById<ImageView>(R.id.iv_EditWeight).setImageResource(
            ThemeManager.getInstance(
                activity.context
            ).editWeightImageRes)

     activity. startAnim()
    activity.findViewById<TextViewCustomNum>(R.id.tv_weight_kg).setText("")
    activity.findViewById<TextViewCustomNum>(R.id.tv_weight_kg).setVisibility(View.INVISIBLE)
    activity.findViewById<TextView>(R.id.tv_dialog_name).setText(activity.getString(com.dornenex.gplus.R.string.hello).toString() + UserPrefs.instanceFor(
            activity.context
        ).username
    )
    activity.findViewById<LinearLayout>(R.id.llWeight).setVisibility(View.VISIBLE)
    activity.findViewById<LinearLayout>(R.id.llHeartRate).setVisibility(View.GONE)
    // Each showing restarts timing: stayDuration goes to zero and startTs to the current time.
    activity.stayDuration = 0
    activity.startTs = System.currentTimeMillis()
    Logger.log("###gh00: showPopWindow()")
    scanBluetoothOnce()
    activity.isShowBindHint = false
    activity.mPresenter. bindSettings(activity.settingManager, activity.context)
    }

}
