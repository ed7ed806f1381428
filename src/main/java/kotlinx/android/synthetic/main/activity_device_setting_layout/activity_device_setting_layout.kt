// Stands in for the output of the retired kotlin-android-extensions plugin: the synthetic view
// accessors of layout activity_device_setting_layout, as extension properties that find each view by its id.
package kotlinx.android.synthetic.main.activity_device_setting_layout

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.dornenex.healthu.R

/**
 * Each accessor searches the view tree again on every read, with no cache. It throws
 * NullPointerException when the activity's content has no view with that id, so read these only
 * after setContentView with this layout.
 */
val Activity.iv_Left: ImageView
    get() = findViewById<ImageView>(R.id.iv_Left)!!

val Activity.layout_title: RelativeLayout
    get() = findViewById<RelativeLayout>(R.id.layout_title)!!

/**
 * The generic type is cast at the call site, so a different view class under this id fails with
 * ClassCastException when read.
 */
val Activity.mAboutDevicesLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mAboutDevicesLL)!!

val Activity.mCheckDeviceConnectStatusTV: TextView
    get() = findViewById<TextView>(R.id.mCheckDeviceConnectStatusTV)!!

val Activity.mDeviceNetworkLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mDeviceNetworkLL)!!

val Activity.mDeviceNetworkNameTV: TextView
    get() = findViewById<TextView>(R.id.mDeviceNetworkNameTV)!!

val Activity.mDeviceSettingModelLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mDeviceSettingModelLL)!!

val Activity.mElectricTv: TextView
    get() = findViewById<TextView>(R.id.mElectricTv)!!

val Activity.mHistoryStateTV: TextView
    get() = findViewById<TextView>(R.id.mHistoryStateTV)!!

val Activity.mLightSettingLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mLightSettingLL)!!

/**
 * Reading these in a loop or on every update repeats the search each time; keep the result in a
 * local when it is used often.
 */
val Activity.mRestoringFactorySettingsLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mRestoringFactorySettingsLL)!!

val Activity.mScaleAddressTV: TextView
    get() = findViewById<TextView>(R.id.mScaleAddressTV)!!

val Activity.mScaleImgeIV: ImageView
    get() = findViewById<ImageView>(R.id.mScaleImgeIV)!!

val Activity.mScaleNameTV: TextView
    get() = findViewById<TextView>(R.id.mScaleNameTV)!!

val Activity.mSyncSystemTimeLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mSyncSystemTimeLL)!!

val Activity.mSyncTouristDataLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mSyncTouristDataLL)!!

val Activity.mUnbindDeviceTV: TextView
    get() = findViewById<TextView>(R.id.mUnbindDeviceTV)!!

val Activity.mVersionUpdateLL: LinearLayout
    get() = findViewById<LinearLayout>(R.id.mVersionUpdateLL)!!

/**
 * Typed as plain View, so only View members are available without a cast.
 */
val Activity.mVersionUpdatePonitView: View
    get() = findViewById<View>(R.id.mVersionUpdatePonitView)!!

val Activity.mVersionUpdateStateTV: TextView
    get() = findViewById<TextView>(R.id.mVersionUpdateStateTV)!!

/**
 * iv_Left and tv_title are also declared in other synthetic packages on Activity. A file importing
 * two of those packages must choose one by import alias or qualified name.
 */
val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)!!
