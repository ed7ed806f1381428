/*
 * Runs the popup screen for one scale measurement: the presenter drives it through the ScaleView
 * callbacks, which animate the scale icons, show live and final weights, prompt for binding a new
 * device and hand Wi-Fi setup to the main screen. showWeight decides who owns a finished reading:
 * it saves directly, opens FcDialog to let the user choose, or counts matching users on an io
 * thread and picks one of those two on the main thread. MeasureHandler receives the choice made in
 * FcDialog and saves it through the presenter. Manual weight entry goes through
 * WeightEditDialogActivity, and a Wi-Fi reading posted over EventBus closes the screen.
 */
package com.dornenex.healthu.ui.scalemeasure

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View

import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.android.db.bean.UserInfo
import com.dornenex.healthu.R
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.base.mvp.BaseMvpActivity
import com.dornenex.healthu.business.device.BindNewDeviceActivity
import com.dornenex.healthu.business.wifi.WifiFaqSelectActivity
import com.dornenex.healthu.entity.WifiSocketNormalDataBean
import com.dornenex.healthu.ui.activity.CommonIssueActivity
import com.dornenex.healthu.ui.activity.MainActivity
import com.dornenex.healthu.ui.activity.WeightEditDialogActivity
import com.norveto.ppscale.vo.PPScaleDefine
import com.umeng.analytics.MobclickAgent

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.Locale

import kotlinx.android.synthetic.main.bind_scale_dialog.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.droidsonroids.gif.GifDrawable

import unnamed.ActivityNavigator
import unnamed.AnimationHelper
import unnamed.Logger
import unnamed.BodyFatHelper
import unnamed.BodyFatService
import unnamed.CommonDialog
import unnamed.FcDialog
import unnamed.GuideDialogCallback
import unnamed.GuideDialogHelper
import unnamed.BodyScaleUtils
import unnamed.ScaleManager
import unnamed.ScaleMeasurePopupHelper
import unnamed.ScalePresenter
import unnamed.ScaleView
import unnamed.UserPrefs
import unnamed.UserInfoDbManager
import unnamed.WeightRecorder
import unnamed.WifiMatchTypeHolder
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class ScaleMeasurePopupWindowActivity : BaseMvpActivity<ScaleView, ScalePresenter>(), ScaleView,
    View.OnClickListener {
    /**
     * Set to true only on the confirmed bind path, after the presenter has already stopped
     * searching and disconnected, so onDestroy skips a second disconnect.
     */
    var isDisConnect = false
    /**
     * Once true, showToBindDialog does nothing more for the life of this activity, so the bind
     * prompt appears at most once.
     */
    var isShowBindHint = false
    private var fcDialog: FcDialog? = null
    /**
     * Holds the background user-match pipeline started by showWeight; it is disposed before a new
     * one starts and in onDestroy, so a late count cannot reach the views.
     */
    private var dispose: Disposable? = null
    var startTs : Long = 0
    var endTs : Long = 0

    //停留时长
    var stayDuration : Long = 0
    /**
     * INTERVALS_TIME times 1000, e.g. 4 gives 4000; it is the value sent into the showWeight
     * pipeline and passed to WeightRecorder.record.
     */
    var cacheTime = (INTERVALS_TIME * 1000).toLong()
    /**
     * Created in initView and handed to every FcDialog built by showDialog, so it is null until
     * initView has run.
     */
    private var handler: MeasureHandler? = null


    /**
     * Integer division drops the fraction, so 4999 ms gives 4; Locale.US keeps the digits ASCII
     * whatever the device locale.
     */
    private fun event() {
        endTs = System.currentTimeMillis()
        stayDuration = (endTs - startTs) /1000
        val map = HashMap<String, String>()
        map["duration"] = String.format(Locale.US, "%d", stayDuration)
        MobclickAgent.onEvent(this, "ST64",map);
    }

    override fun showToBindDialog() {
        if (!isShowBindHint){
            isShowBindHint = true
            showDialog(
                this.getString(R.string.tips),
                this.getString(R.string.find_out_new_device_to_bind),
                this.getString(R.string.to_bind),
                object : CommonDialog.CloseListener {
                    override fun onClose(dialog: Dialog?, confirm: Boolean) {
                        if (confirm) {
                            // Marked before leaving so onDestroy does not disconnect again.
                            isDisConnect = true
                            mPresenter.stopSearch()
                            mPresenter.disconnect()
                            val intent = Intent()
                            intent.putExtra("BIND_SCALE", true)
                            intent.putExtra(BindNewDeviceActivity.DELAY_TIME, 2000)
                            ActivityNavigator.startActivityIfNotRepeated(
                                this@ScaleMeasurePopupWindowActivity,
                                BindNewDeviceActivity::class.java,
                                intent,
                                true
                            )
                        }
                        // Runs for both confirm and cancel, so either choice closes the prompt.
                        dialog!!.dismiss()
                    }

                }
            )
        }
    }

    /**
     * 检测可称重
     */
    override fun showWeightMeasureUI(weight: Float , deviceModel: DeviceInfo) {
        // Shows the raw float with the preferred unit label, hides the error panel, and stops the
        // waiting animation first.
        mScaleMeasureLL.visibility = View.VISIBLE
        llHeartRate.visibility = View.GONE
        llWeight.visibility = View.VISIBLE
        mScaleMeasureErrorCL.visibility = View.GONE
        clearAnim()
        tv_weight_kg.visibility = View.VISIBLE
        tv_weight_kg!!.text = "$weight${BodyScaleUtils.getUnitLabel(UserPrefs.getInstance())}"
    }

    override fun showMeasureWeightOrHeartRateUI(isShowWeightUI: Boolean) {
        if (isShowWeightUI) {
            llWeight.visibility = View.VISIBLE
            llHeartRate.visibility = View.GONE
        } else {
            llWeight.visibility = View.GONE
            llHeartRate.visibility = View.VISIBLE
        }
    }

    override fun showMeasureHeartGif() {
        (ivHeartRate.drawable as GifDrawable).start()
    }

    override fun showERR() {
        tv_weight_kg.text = "Err"
    }

    /**
     * INVISIBLE rather than GONE keeps the icons' layout space, so the weight text does not shift
     * when startAnim shows them again.
     */
    override fun clearAnim() {
        iv_weight_top.clearAnimation()
        iv_weight_bottom.clearAnimation()
        iv_weight_bottom.visibility = View.INVISIBLE
        iv_weight_top.visibility = View.INVISIBLE
    }

    override fun startAnim() {
        // The text stays hidden until showWeightMeasureUI, showWeight or onEvent makes it visible
        // again.
        tv_weight_kg.visibility = View.INVISIBLE
        iv_weight_top.visibility = View.VISIBLE
        iv_weight_bottom.visibility = View.VISIBLE
        AnimationHelper.startScaleAnimation(iv_weight_top)
        AnimationHelper.startJumpAnimation(iv_weight_bottom)
    }

    override fun showGuideDialogOption(b: BodyFat, c: DeviceInfo) {
        GuideDialogHelper.showGuideDialog(supportFragmentManager, object : GuideDialogCallback {
            // The guest flag is ignored: the presenter always gets the original reading and
            // device.
            override fun onResult(isSetGuest: Boolean) {
                mPresenter.handleGuideResult(b, c)
            }
        })
    }

    @SuppressLint("CheckResult")
    override fun showWeight(b: BodyFat, c: DeviceInfo) {
        tv_weight_kg.visibility = View.VISIBLE
        val accurateWeightText =
            BodyScaleUtils.formatAccuracyWeight(settingManager, b.weightKg, c.accuracyType)
        tv_weight_kg!!.text = accurateWeightText
        // Cancels any earlier pending count, so only the latest reading decides whether to save or
        // ask.
        if (dispose != null && !dispose!!.isDisposed) {
            if (dispose != null) {
                dispose!!.dispose()
            }
            dispose = null
        }
        val localWeightKg =
            settingManager.weight
        val weightKg = b.weightKg.toDouble()

        // Readings from the Torre protocol, or from scales that calculate in the scale, are saved
        // for the current uid without any matching.
        if (c.protocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre.type
            || c.calcuteType == PPScaleDefine.PPDeviceCalcuteType.PPDeviceCalcuteTypeInScale.type
        ) {
            mPresenter.saveBodyFat(
                UserInfoDbManager.getInstance().queryUser(UserPrefs.getInstance().uid),
                b,
                c!!
            )
        } else if (localWeightKg != 0.0F && Math.abs(
                weightKg - localWeightKg
            ) > 2
        ) {
            showDialog(b)
        } else {
            // 统计与本次体重相差不超过2kg的用户数，多于一人时让用户选择
            dispose = Observable.just(cacheTime)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .doOnNext(WeightRecordConsumer(b))
                .map(UserInfoListLoader)
                .map(WeightMatchCounter(weightKg))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(t: Any?) {
                        handleCount((t as Number).toInt())
                    }
                    // Example: users whose latest weights are 60.5 and 61.8, with a reading of
                    // 61.0, give a count of 2, so the chooser opens. A count of 0 or 1 saves the
                    // reading for the current uid.
                    private fun handleCount(count: Int) {
                        if (count >= 2) {
                            showDialog(
                                b
                            )
                        } else if (c != null) {
                            mPresenter.saveBodyFat(
                                UserInfoDbManager.getInstance().queryUser(UserPrefs.getInstance().uid), b, c
                            )
                        }
                    }
                })
        }

        // Runs in all three branches, right away, while the background count may still be pending.
        MobclickAgent.onEvent(this, "ST63")
        (ivHeartRate.drawable as GifDrawable).stop()
        event()
        mPresenter.stopSearch()
    }

    private fun showDialog(b: BodyFat) {
        // A new FcDialog is built only when none is showing, so repeated readings reuse a visible
        // one; both options close this activity.
        if (fcDialog == null || !fcDialog!!.isShowing()) {
            fcDialog = FcDialog(this, handler, R.style.MyDialog, b)
            fcDialog!!.setOnSelectListener(object : FcDialog.OnSelectListener {
                override fun onOptionOne() {
                       finish()
                }

                override fun onOptionTwo() {
                    finish()
                }
            })
        }
        // Guards against calling show on a dialog already on screen.
        if (fcDialog != null && !fcDialog!!.isShowing()) {
            fcDialog!!.show()
        }
    }

    override fun onSyncUserInfoStart() {
        showLoadingDialog(getString(R.string.sync_user_data))
    }

    override fun onSyncUserInfoEnd() {
        closeLoadingDialog()
    }

    /**
     * wifi自动进行绑定配网
     */
    override fun showConfigWifiHintDialog(deviceModel: DeviceInfo) {
        // The scale address is stored before the event is posted; the main screen decides on the hint.
        WifiMatchTypeHolder.saveAddress(deviceModel.address)
        // Subscribers match on this exact string, so it must not change on one side only.
        EventBus.getDefault().post("EVENT_STRING_SHOW_CONFIG_WIFI_HINT")
    }

    override fun creatPresenter(): ScalePresenter {
        return ScalePresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.bind_scale_dialog
    }

    override fun initView() {
        // The check keeps a second register call from throwing when initView runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        handler = MeasureHandler(this)
        // The greeting joins the localized prefix and the stored username with no separator.
        tv_dialog_name!!.text = context.getString(R.string.hello) + UserPrefs.instanceFor(context).username
        ScaleMeasurePopupHelper.showPopWindow2(this)
    }

    override fun initData() {
    }

    /**
     * All clickable views route to onClick, which branches on the view id.
     */
    override fun initEvent() {
        mRetryTV.setOnClickListener(this)
        mCommonIssueTV.setOnClickListener(this)
        iv_scale_del!!.setOnClickListener(this)
        iv_scale_del2!!.setOnClickListener(this)
        iv_EditWeight!!.setOnClickListener(this)
        image1!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when (v!!.getId()) {
                R.id.mRetryTV -> {
                    mScaleMeasureLL.visibility = View.VISIBLE
                    mScaleMeasureErrorCL.visibility = View.GONE
                    // Retry returns from the error panel to the measuring panel and reopens the
                    // popup.
                    ScaleMeasurePopupHelper.showPopWindow2(this)
                }
                R.id.mCommonIssueTV -> {
                    mScaleMeasureLL.visibility = View.VISIBLE
                    mScaleMeasureErrorCL.visibility = View.GONE
                    // The flag is cleared before the FAQ opens; appMode 1 picks the Wi-Fi FAQ, any
                    // other mode the general one.
                    MainActivity.flagUpScale = false
                    if (MyApplication.appMode == 1) {
                        this!!.startActivity(Intent(this, WifiFaqSelectActivity::class.java))
                    } else {
                        this!!.startActivity(Intent(this, CommonIssueActivity::class.java))
                    }
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out)
                }
                // Does the same as iv_EditWeight, but first switches from the error panel back to
                // the measuring panel.
                R.id.image1 -> {
                    mScaleMeasureLL.visibility = View.VISIBLE
                    mScaleMeasureErrorCL.visibility = View.GONE
                    mPresenter.stopSearch()
                    startEditWeightDialog()
                    MobclickAgent.onEvent(context, "ST67")
                }
                R.id.iv_scale_del2,R.id.iv_scale_del -> {
                    //close current page
                    mPresenter.closeMeasure()
                    finish()
                    MobclickAgent.onEvent(this, "ST66")
                }
                R.id.iv_EditWeight -> {
                    mPresenter.stopSearch()
                    startEditWeightDialog()
                    MobclickAgent.onEvent(context, "ST67")

                }
            }
        }
    }

    /**
     * Request code 1101 must match the check in onActivityResult.
     */
    private fun startEditWeightDialog() {
        val intent = Intent(this, WeightEditDialogActivity::class.java)
        startActivityForResult(intent, 1101)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are used only for request 1101 with RESULT_OK. A missing extra defaults to 0.0
        // and is rejected below; a value of 72.5 is handled as a "Manual" measurement and the
        // screen closes.
        if (requestCode == 1101 && resultCode == Activity.RESULT_OK) {
            val weight = data!!.getDoubleExtra(
                "KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE",
                0.0
            )
            if (weight <= 0) {
                return
            }
            BodyFatHelper.handleScaleMeasurement(context, "Manual", settingManager, weight)
            finish()
        }
    }

    /**
     * Called from showonMeasureInterface; if no listener has been set, that call does nothing.
     */
    public interface OnEditWeightClickListener {
        fun onEditWeight()
    }


    private var mOnClickEditWeightListener: OnEditWeightClickListener? = null

    fun setOnClickEditWeightListener(mOnClickEditWeightListener: OnEditWeightClickListener) {
        this.mOnClickEditWeightListener = mOnClickEditWeightListener
    }

    override fun showonMeasureInterface() {
        if (mOnClickEditWeightListener != null) {
            mOnClickEditWeightListener!!.onEditWeight()
        }
    }

    /**
     * Disconnects only if the bind path has not already done so, then unregisters from EventBus,
     * closes any open common dialog and cancels the pending count, before the superclass teardown.
     */
    override fun onDestroy() {
        if(!isDisConnect){
            mPresenter.disconnect()
            mPresenter.stopSearch()
        }
        EventBus.getDefault().unregister(this)
        if (commonDialog != null && commonDialog!!.isShowing()) {
            dismissDialog()
        }
        dispose?.dispose()
        dispose = null
        super.onDestroy()
    }

    /**
     * forceDisconnect runs after the superclass handles back, whatever isDisConnect says.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        ScaleManager.getInstance().forceDisconnect()
    }

    /**
     * Delivered on the main thread; a Wi-Fi reading is shown in the user's format, searching
     * stops, and the screen closes at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(normalDataBean: WifiSocketNormalDataBean?) {
        if (normalDataBean == null) {
            return
        }
        Logger.log("onEvent(WifiSocketNormalDataBean normalDataBean) normalDataBean=$normalDataBean")
        clearAnim()
        tv_weight_kg!!.visibility = View.VISIBLE
        tv_weight_kg!!.text = BodyScaleUtils.formatWeight(
            UserPrefs.instanceFor(this),
            normalDataBean.data.weightKg
        )
        mPresenter.stopSearch()
        finish()
    }

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed screen alive. The
     * no-argument Handler uses the looper of the thread that builds it in initView.
     */
    class  MeasureHandler(reference: ScaleMeasurePopupWindowActivity):Handler(){
        private val activityRef :WeakReference<ScaleMeasurePopupWindowActivity> = WeakReference(reference)

        override fun handleMessage(msg: Message) {
             var activity  = activityRef.get()
            // Message 5001 carries an array holding UserInfo then BodyFat. It is saved only while
            // the presenter has a current device; the log line runs for every 5001, even one with
            // no payload.
            if(activity != null && msg.what == 5001){
               msg.obj?.let {
                   val values = it as Array<Any>
                   val user = values[0] as UserInfo
                   val bodyFat = values[1] as BodyFat
                   if(activity.mPresenter.currentDevice() != null){
                       activity!!.mPresenter.saveBodyFat(user,bodyFat,activity.mPresenter.currentDevice()!!)
                   }
               }
               Logger.d("###WifiDataClaimActivity: received MSG_WIFI_SELECTED_USER ")
           }
        }

    }

    /**
     * Runs on the io thread through doOnNext and records cacheTime together with the reading's
     * weight.
     */
    class WeightRecordConsumer(private val fat: BodyFat) : Consumer<Long> {
        override fun accept(t: Long?) {
            WeightRecorder.record(t!!, fat.getWeightKg())
        }

    }

    /**
     * Ignores its input and loads every user from the database on the io thread.
     */
    object UserInfoListLoader : Function<Long, List<UserInfo>> {
        override fun apply(t: Long): List<UserInfo> {
            return UserInfoDbManager.getInstance().queryAllUsers()
        }
    }

    /**
     * The match is inclusive: with a target of 70.0, a latest weight of 72.0 counts and 72.1 does
     * not.
     */
    class WeightMatchCounter(private val targetWeight: Double) : Function<List<UserInfo>, Int> {
        override fun apply(t: List<UserInfo>): Int {
            return countMatchingUsers(t)
        }

        private fun countMatchingUsers(userList: List<UserInfo>): Int {
            var count = 0
            for (user in userList) {
                val weightKg = BodyFatService.getLatestWeightKg(user.uid)
                if (Math.abs(targetWeight - weightKg) <= 2) {
                    count++
                }
            }
            return count
        }
    }


    companion object{
        /**
         * Multiplied by 1000 to give cacheTime.
         */
        const val INTERVALS_TIME = 4
    }
}
