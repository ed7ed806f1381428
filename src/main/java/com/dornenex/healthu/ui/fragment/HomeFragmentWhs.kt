/*
 * Home screen fragment that shows the current user's latest body-fat reading, their name, avatar
 * and target weight, a list of body-composition items, and a banner for unclaimed Wi-Fi scale
 * data. Data arrives two ways. onResume schedules updateDataFromServer, which asks the
 * BodyFatPresenter to load data, and the presenter hands results back through BodyFatView
 * callbacks such as initMeasureBodyData and setBodyFatAdapter. EventBus events posted elsewhere
 * are either routed to the presenter or drawn directly. The last valid reading is cached in
 * lfPeopleGeneral so a unit switch can redraw it, and the EventBus registration made in initView
 * is released in onDestroy together with detaching the presenter.
 */
package com.dornenex.healthu.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.hjq.shape.view.ShapeTextView
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.bean.UserInfo
import com.dornenex.healthu.HomeFragmentHealthAdapter
import com.dornenex.healthu.R
import com.dornenex.healthu.adapter.BodyFatAdapter
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.baby.BabyMainActivity
import com.dornenex.healthu.boundary.BoundaryActivity
import com.dornenex.healthu.business.home.bodyFatDetail.activity.BodyFatDetailsActivity
import com.dornenex.healthu.business.home.view.HomePagerDrinkView
import com.dornenex.healthu.business.watch.ScanBarCodeActivity
import com.dornenex.healthu.business.watch.introduce.ScanWatchIntroduceActivity
import com.dornenex.healthu.business.wifi.WifiDataClaimActivity
import com.dornenex.healthu.entity.BodyItem
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean
import com.dornenex.healthu.entity.WifiNormal2UpdateDataBean
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean
import com.dornenex.healthu.entity.WifiWeightTimeBean
import com.dornenex.healthu.mvp.anim.ActivityAnimType
import com.dornenex.healthu.mvp.presenter.BaseFragmentWithPresenter
import com.dornenex.healthu.ui.activity.FamilyActivity
import com.dornenex.healthu.ui.activity.LoginActivity
import com.dornenex.healthu.ui.activity.MainActivity
import com.dornenex.healthu.ui.activity.SettingActivity
import com.dornenex.healthu.ui.activity.WeightEditDialogActivity
import com.dornenex.healthu.ui.activity.history.PkListDataActivity
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.Logger
import unnamed.ActivityNavigator
import unnamed.BodyFatHelper
import unnamed.BodyFatPresenter
import unnamed.BodyFatView
import unnamed.BodyScaleUtils
import unnamed.BodyFatService
import unnamed.CommonDialog
import unnamed.DateTimeUtils
import unnamed.DrinkStandardDialog
import org.greenrobot.eventbus.EventBus
import unnamed.ImageLoader
import unnamed.LocationUtil
import unnamed.NumberFormatter2
import unnamed.SamsungHealthHelper
import unnamed.ScoreCondition
import unnamed.ScoreDialogHelper
import unnamed.StatusBarUtil
import org.greenrobot.eventbus.Subscribe
import unnamed.ThemeManager
import unnamed.ToastUtils
import unnamed.UserPrefs
import unnamed.SoundPlayer
import kotlinx.coroutines.Dispatchers
import com.gyf.immersionbar.ImmersionBar
import java.util.Locale

/**
 * 主页
 */
class HomeFragmentWhs : BaseFragmentWithPresenter<BodyFatPresenter, BodyFatView>(), BodyFatView, View.OnClickListener {

    // 体重
    private var weight: Double = 0.0

    // 阻抗
    private var impedance: Int = 0

    // 最后一次称重数据
    private var lfPeopleGeneral: BodyFat? = null

    // 列表Adapter
    private var bodyFatAdapter: BodyFatAdapter? = null
    private var homeFragmentHealthAdapter: HomeFragmentHealthAdapter? = null

    /**
     * Assigned only by showDialog, which builds a new dialog each time; reading it before the
     * first showDialog call throws, so dismissDialog relies on showDialog having run.
     */
    lateinit var commonDialog: CommonDialog

    // 请求码
    val RequestCode_wifiClaim: Int = 3
    /**
     * Request codes for activities started with startFragmentForResult; onActivityResult
     * dispatches on them, next to the literal 1101 used for the weight edit screen.
     */
    val RequestCode_ScanBarCode: Int = 4

    // samsung health tools
    private var samsungHealth: SamsungHealthHelper? = null

    // 进入界面的时候 开始时间 离开界面的时候 结束时间
    private var startTs: Long = 0
    /**
     * startTs is set in onResume and endTs in onPause, so each visible stretch is timed
     * separately.
     */
    private var endTs: Long = 0
    /**
     * Whole seconds of the last visible stretch; reset to 0 on every resume.
     */
    private var stayDuration: Long = 0

    /**
     * For a logged-in user with a non-empty main user id, this asks the presenter to check group
     * membership; the presenter's answer comes back through hasGroup. Without a login it opens the
     * login screen and passes PERSON_LOGIN_TO_MAIN = 1.
     */
    private fun gotoWebActivity() {
        if (settingManager != null && settingManager!!.isLoginStatus()) {
            val userid = settingManager?.getMainUserId()
            if (!userid.isNullOrEmpty()) {
                // The isNullOrEmpty check above guarantees userid is non-null here.
                presenter.loadHasGroup(userid!!)
            }
        } else {
            val intent = Intent(mContext!!, LoginActivity::class.java)
            intent.putExtra("PERSON_LOGIN_TO_MAIN", 1)
            startActivity(intent)
        }
    }

    /**
     * A fragment shown again by hide/show does not get a lifecycle resume, so this calls onResume
     * by hand to rerun the same refresh: timer reset, texts, and the delayed server update.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            onResume()
        }
    }

    /**
     * Rewrites the title and banner texts from string resources on every resume, so they follow a
     * language change made while the fragment was away.
     */
    private fun initLanguage() {
        requireView().findViewById<TextView>(R.id.tv_title)
            .setText(R.string.home_)
        requireView().findViewById<TextView>(R.id.tv_new_data)
            .setText(R.string.hint_new_data)

        StatusBarUtil.setup(context)
    }

    override fun onPause() {
        super.onPause()
        endTs = System.currentTimeMillis()
        // Integer division truncates to whole seconds; for example startTs 10 000 and endTs 75 500
        // give 65 500 ms, which becomes 65.
        stayDuration = (endTs - startTs) / 1000
        val map = HashMap<String, String>()
        val s = String.format(Locale.US, "%d", stayDuration)
        map["duration"] = s
    }

    private fun initSamsungHealth() {
        samsungHealth = SamsungHealthHelper(activity, activity)
    }

    /**
     * Runs once the layout exists, because every lookup here uses requireView, which throws before
     * the view is created.
     */
    override fun initView() {
        initTitle()
        getStatusBarConfig().init()
        val paddingView = requireView().findViewById<RelativeLayout>(R.id.mRelativeLayout)
        ImmersionBar.setTitleBar(this, paddingView)
        // EventBus throws when the same subscriber registers twice, and initView can run again on
        // the same instance; the isRegistered check prevents that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        requireView().findViewById<RecyclerView>(R.id.rcv_home)
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.rcv_home)
            .isNestedScrollingEnabled = false
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            requireView().findViewById<ShapeTextView>(R.id.tv_targetWeight),
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
    }

    /**
     * Each resume restarts the stay timer and reapplies the status bar config and texts before the
     * data refresh.
     */
    override fun onResume() {
        super.onResume()
        getStatusBarConfig().init()
        stayDuration = 0
        startTs = System.currentTimeMillis()
        initLanguage()
        // The refresh runs 200 ms later on the presenter's handler, not inside onResume itself.
        presenter.getHandler().postDelayed(({
            updateDataFromServer()
        }), 200)
    }

    override fun initData() {}

    override fun hasGroup(obj: Int?) {}

    /**
     * All four views route to this fragment's onClick, which dispatches on the view id.
     */
    private fun initTitle() {
        requireView().findViewById<TextView>(R.id.tv_title)
            .setText(R.string.home_)
        requireView().findViewById<ImageView>(R.id.iv_Left)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_EditWeight)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_icon)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_hint_new_data)
            .setOnClickListener(this)
    }

    private fun initThemeColor() {
        requireView().findViewById<TextView>(R.id.tv_weight_kg)
            .setTextColor(resources.getColor(ThemeManager.getInstance(context).getThemeColor()))
        requireView().findViewById<TextView>(R.id.tvWUnit)
            .setTextColor(resources.getColor(ThemeManager.getInstance(context).getThemeColor()))
        requireView().findViewById<ShapeTextView>(R.id.tv_targetWeight)
            .setTextColor(resources.getColor(ThemeManager.getInstance(context).getThemeColor()))
        requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime)
            .setTextColor(resources.getColor(ThemeManager.getInstance(context).getThemeColor()))
        requireView().findViewById<TextView>(R.id.tv_new_data)
            .setTextColor(resources.getColor(ThemeManager.getInstance(context).getThemeColor()))
    }

    /**
     * The update-time label is only used when MyApplication.appMode is 1; in any other mode it is
     * hidden. This runs after most data events, and also at the end of every String event, so it
     * can run more than once per refresh.
     */
    private fun setWifiUpdateTime() {
        if (MyApplication.appMode == 1) {
            if (requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility != View.VISIBLE) {
                requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility =
                    View.VISIBLE
            }
            //update wifi update time
            var strUpdateTime = ""
            // Reads the newest stored reading time for the current uid; settingManager must be
            // non-null here.
            val lastUpdateTimestamp = BodyFatService.getLatestTimeStamp(
                settingManager!!.getUid()
            )
            // A timestamp of 0 or less means no stored reading, so the label is hidden instead of
            // showing a meaningless time.
            if (lastUpdateTimestamp > 0) {
                strUpdateTime =
                    DateTimeUtils.getRelativeTime(context, lastUpdateTimestamp)
                if (!TextUtils.isEmpty(strUpdateTime)) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).text =
                        strUpdateTime
                } else {
                    // getRelativeTime can return an empty text for a valid timestamp; the label is
                    // then hidden rather than left showing an older value.
                    requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility =
                    View.GONE
            }
            Logger.info("strUpdateTime = $strUpdateTime")
        } else {
            if (requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility != View.GONE) {
                requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility =
                    View.GONE
            }
        }
    }

    /**
     * Only logs the event; no state or view changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(dataBean: WifiSocketAbnormalDataBean) {
        Logger.print("onEvent(WifiSocketAbnormalDataBean dataBean) dataBean=$dataBean")
    }

    /**
     * GWiFi体脂称稳定体重数据通知
     *
     * @param normalDataBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(normalDataBean: WifiLongLinkNormalDataBean?) {
        // The parameter is nullable, so a null event is ignored before it reaches the presenter.
        if (normalDataBean === null) {
            return
        }
        Logger.print("onEvent(WifiLongLinkNormalDataBean normalDataBean) normalDataBean=$normalDataBean")
        presenter.onWifiLongLinkData(normalDataBean)
    }

    /**
     * The subscription is declared on List, so any List instance posted to the default bus is
     * delivered here, whatever its element type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bodyFatList: List<BodyFat>) {
        presenter.onBodyFatListReceived(bodyFatList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(timeBean: WifiWeightTimeBean?) {
        // Only code 5005 refreshes the update-time label; null events and other codes are ignored.
        if (timeBean != null && timeBean.code == 5005) {
            //收到 5005消息，更新wifi更新时间
            setWifiUpdateTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        Logger.debug("###onEvent(String action): action=$action")
        // Every String posted to the default bus arrives here; unknown actions match no branch but
        // still reach setWifiUpdateTime below.
        when (action) {
            "FLAG_UPDATE_WIFISCALE_UNUSUALDATA" -> {
                // 更新未认领数据
                presenter.loadWifiUnclaimedData()
            }
            "EVENT_MSG_INIT_HOME_DATA_WEIGHT" -> {
                // A failure in an earlier step skips the later ones.
                try {
                    initPersonInfo()
                    presenter.loadLatestMeasurement()
                    setWifiUpdateTime()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "EVENT_MSG_INIT_HOME_DATA" -> {
                updateDataFromServer()
            }
            "EVENT_STRING_UPDATE_LAST_DATA" -> {
                // 更新最新数据
                presenter.getHandler().postDelayed(({
                    presenter.loadLatestMeasurement()
                }), 200)
            }
            "EVENT_STRING_START_RING_TONE" -> {
                // 响铃提醒
                ringToneRemider()
            }
            "WEIGHT_UNIT_SWITCH" -> {
                // 单位切换

                Logger.log("liyp_ 44444")

                // 单位修改后更新已有称重数据与目标体重数据，因为都是展示在带单位的 TextView 里
                lfPeopleGeneral?.also { bodyFat ->
                    initMeasureBodyData(bodyFat)
                }
                // initMeasureBodyData only posts its work, so when a reading is cached its own
                // write to tv_targetWeight runs after this one and replaces this labelled text.
                requireView().findViewById<ShapeTextView>(R.id.tv_targetWeight).text =
                    getString(R.string.theTargetWeight) + BodyScaleUtils.formatWeightDecimal(
                        settingManager,
                        settingManager!!.getTargetWeight()
                    )
            }
        }
        // Runs for every action, including those whose branch already called it.
        setWifiUpdateTime()
    }

    override fun healthToolAdapter(bodyItems: List<BodyItem>) {
        // homeFragmentHealthAdapter is only touched through a safe call, so when it was never set
        // the items are dropped.
        homeFragmentHealthAdapter?.replaceData(bodyItems)
    }

    override fun hintUserHaveNewData(userInfo: UserInfo?) {
        // With a null userInfo the toast text begins with the literal word "null" instead of a
        // user name.
        ToastUtils.showLongText(
            context,
            (if (null != userInfo) userInfo.userName else "null")
                    + getString(R.string.lock_data_received)
        )
    }

    override fun setWifiUpdateTimeFromPresenter() {
        setWifiUpdateTime()
    }

    override fun initPersonInfoFromPresenter() {
        initPersonInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initMeasureBodyData(b: BodyFat) {
        // The drawing is posted to the presenter's handler, so it runs after the caller returns;
        // callers that set views right after this call are overwritten by it.
        presenter.getHandler().post {
            Logger.debug("initBodyData(): send GET_USER_INFO_BODY_FAT")
            Logger.debug("initBodyData(): send GET_USER_INFO_BODY_FAT lfPeopleGeneral = $b")
            // This mutates the passed BodyFat, so a reading with weight 0 keeps a BMI of 0
            // wherever that object is used later.
            if (b.weightKg <= 0) {
                // 测量体重小于等于0，则BMI为 0
                b.bmi = 0.0
            }
            // Stores the weight in settings as a Float, so the double value loses precision there.
            settingManager!!.setWeight(b.weightKg.toFloat())
            requireView().findViewById<TextView>(R.id.tv_weight_kg).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_weight_kg).text =
                BodyScaleUtils.formatAccuracy(
                    settingManager,
                    b.weightKg,
                    b.accuracyType
                )
            requireView().findViewById<ShapeTextView>(R.id.mCurrentWeightTwoTV).text =
                BodyScaleUtils.formatAccuracy(
                    settingManager,
                    b.weightKg,
                    b.accuracyType
                ) + BodyScaleUtils.getUnitLabel(
                    settingManager
                )
            requireView().findViewById<TextView>(R.id.tvWUnit).text =
                BodyScaleUtils.getUnitLabel(settingManager)

            requireView().findViewById<ShapeTextView>(R.id.tv_record).text =
                BodyScaleUtils.formatWeight(settingManager, b.muscleKg)
            requireView().findViewById<ShapeTextView>(R.id.tv_BaiFengBi).text =
                NumberFormatter2.format(b.fat).toString() + "%"
            requireView().findViewById<ShapeTextView>(R.id.tv_BMI).text =
                NumberFormatter2.format(b.bmi).toString()

            // Here the target weight is shown as a bare number, without the label prefix used in
            // the unit-switch branch.
            requireView().findViewById<ShapeTextView>(R.id.tv_targetWeight).text =
                BodyScaleUtils.formatWeightDecimal(
                    settingManager,
                    settingManager!!.getTargetWeight()
                ).toString()

            // The presenter builds the body items from this reading, and the result returns
            // through setBodyFatAdapter.
            presenter.setBodyFatItems(mContext!!, b)
        }
    }

    /**
     * Stores the weight and impedance before the validity check, so a rejected reading still
     * overwrites those two fields while lfPeopleGeneral keeps the last valid one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(lfPeopleGeneral: BodyFat) {
        //更新体重 和阻抗
        weight = lfPeopleGeneral.weightKg
        impedance = lfPeopleGeneral.impedance
        Logger.debug("HomeFragment onEvent() WeightKg=$weight")
        // A weight of 0 or less ends here: nothing is drawn, cached or rated.
        if (weight <= 0) {
            //测量体重小于0，则直接返回，等待下次测量结果
            Logger.debug("HomeFragment onEvent(): WeightKg is not correct! abandoned！")
            return
        }
        // Clears the MainActivity flag once a valid reading has arrived.
        if (MainActivity.flagUpScale) {
            MainActivity.flagUpScale = false
        }

        // Caches the reading so the WEIGHT_UNIT_SWITCH action can redraw it without a reload.
        this.lfPeopleGeneral = lfPeopleGeneral

        Logger.log("liyp_ 1111")

        initMeasureBodyData(lfPeopleGeneral)

        setWifiUpdateTime()

        // Errors from the score dialog are caught and printed, so they cannot undo the drawing
        // done above.
        try {
            val ctx = context
            if (ctx != null) {
                val fm = requireFragmentManager()
                ScoreDialogHelper.showScoreDialog(ctx, fm, object : ScoreCondition {
                    override fun check(cancelTitle: String): Boolean {
                        // The dialog helper calls this check; the answer comes from the
                        // presenter's device-name test for the main user id.
                        return presenter.checkDeviceName(
                            UserPrefs.getInstance(ctx).getMainUserId()
                        )
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The base class calls this factory to build the presenter, with this fragment as its view.
     */
    override val createPresenter: () -> BodyFatPresenter = { BodyFatPresenter(this) }

    /**
     * requireActivity throws while the fragment is detached, so every use of mContext assumes an
     * attached fragment.
     */
    override val mContext: Context
        get() = requireActivity()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_gplus
    }

    /**
     * Dispatch on request code: 1101 comes from the weight edit button in onClick, and the two
     * named codes come from the claim banner and the camera-permission path.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // RESULT_OK carries a manually entered weight. RESULT_FIRST_USER hands control to
            // MainActivity.upperScale, which requires the host activity to be a MainActivity.
            1101 -> if (Activity.RESULT_OK == resultCode) {
                // data must be non-null with RESULT_OK. A missing extra reads as 0.0, which the
                // check below rejects.
                val initVal = data!!.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0.0)
                // For example, an entry of 0 or -3.5 returns without saving anything, while 62.4
                // is passed on as a manual measurement.
                if (initVal <= 0) {
                    return
                }
                // The source tag "Manual" separates this entry from scale readings.
                BodyFatHelper.handleScaleMeasurement(
                    context,
                    "Manual",
                    settingManager,
                    initVal
                )
            } else if (Activity.RESULT_FIRST_USER == resultCode) {
                (activity as MainActivity).upperScale()
            }
            // Returning from the claim screen reloads unclaimed data, but only in appMode 1 with a
            // logged-in user, the same condition updateDataFromServer uses.
            RequestCode_wifiClaim -> {
                if (MyApplication.appMode == 1 &&
                    UserPrefs.getInstance().isLoginStatus()) {
                    // 未认领数据
                    presenter.loadWifiUnclaimedData()
                }
            }
            // The scan result is not handled here.
            RequestCode_ScanBarCode -> {
            }
        }
    }

    private var yyyy: Int = Int.MAX_VALUE

    override fun insertNewWifiScaleData(data: List<WifiNormal2UpdateDataBean.ObjBean>) {
        // Saving runs on the IO dispatcher within lifecycleScope, so it is cancelled if the
        // fragment's lifecycle is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            presenter.saveWifiNormalData(data)
        }
    }

    override fun havePermissionCallBack(permissions: String?) {
        super.havePermissionCallBack(permissions)
        var userPrefs = UserPrefs.getInstance()
        // On the first use both screens start at once, with the introduction on top, because
        // startActivities places the last intent uppermost. That path does not return a result,
        // and the flag is then cleared so later grants go straight to scanning.
        if (userPrefs.isWatchScanGuideFirst()) {
            var intent1 = Intent(context, ScanBarCodeActivity::class.java)
            var intent2 = Intent(context, ScanWatchIntroduceActivity::class.java)
            activity?.startActivities(arrayOf(intent1, intent2))
            UserPrefs.getInstance().setWatchScanGuideFirst(false)
        } else {
            // Later grants open the scanner for a result under RequestCode_ScanBarCode.
            ActivityNavigator.startFragmentForResult(
                this@HomeFragmentWhs,
                ScanBarCodeActivity::class.java,
                Intent(),
                RequestCode_ScanBarCode
            )
        }

    }

    override fun noHavePermissionCallBack(permissions: String?) {
        super.noHavePermissionCallBack(permissions)
        // Only a denied camera permission on API 23 or later gets a reaction; other permissions
        // and older versions do nothing here.
        if (permissions == android.Manifest.permission.CAMERA) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // When no rationale should be shown after a denial, the system will not ask again,
                // so the dialog offers to open the app settings instead.
                if (!shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    showDialog(
                        getString(R.string.turnOnCameralimit),
                        getString(R.string.opentheCamerapermissiontousethesoftwarenormally),
                        getString(R.string.setting),
                        closeListener = object : CommonDialog.CloseListener {
                            override fun onClose(dialog: Dialog, confirm: Boolean) {
                                if (confirm) {
                                    LocationUtil.openSettings(requireContext())
                                } else {
                                    ToastUtils.showShortText(requireContext(), getString(R.string.promptUserCameraPermission))
                                }
                                dialog.dismiss()
                            }
                        })
                } else {
                    // A plain denial only shows a toast.
                    ToastUtils.showShortText(requireContext(), getString(R.string.promptUserCameraPermission))
                }
            }
        }
    }

    /**
     * Reuses the existing adapter with the new list, or builds one on the first call; the elvis
     * branch runs only when bodyFatAdapter is null, because also returns its non-null receiver.
     */
    override fun setBodyFatAdapter(
        lfPeopleGeneral: BodyFat,
        bodyItemList: ArrayList<BodyItem>
    ) {
        // 创建并设置Adapter
        bodyFatAdapter?.also {
            it.setData(bodyItemList)
        } ?: BodyFatAdapter(context, bodyItemList).also {
            this@HomeFragmentWhs.bodyFatAdapter = it

            it.setOnDrinkNumChangeListener(object : HomePagerDrinkView.DrinkNumChangeListener {
                override fun onCupsChanged(num: Int) {
                }

                override fun onGoalReached() {
                    showDrinkToStandard()
                }
            })
        }
        // The non-null assertion holds because one of the two branches above has just assigned
        // bodyFatAdapter.
        bodyFatAdapter!!.invalidateWithCompare()
        requireView().findViewById<RecyclerView>(R.id.rcv_home)?.also { view ->
            view.adapter = bodyFatAdapter
        }

        // The click listener is reattached on each call, so it always reads from the newest
        // bodyItemList.
        if (!bodyItemList.isEmpty()) {
            bodyFatAdapter?.setOnItemClickListener { _, _, position, _ ->
                val bodyItem: BodyItem? = bodyItemList[position]
                if (bodyItem is HomeBodyItemHealth) {
                    return@setOnItemClickListener
                }
                val intent = Intent(mContext, BodyFatDetailsActivity::class.java)
                val detailList: ArrayList<BodyItem> =
                    ArrayList<BodyItem>()
                for (i in bodyItemList.indices) {
                    val b: BodyItem? = bodyItemList[i]
                    // The detail screen receives every item except nulls, HomeBodyItemHealth
                    // entries and items whose id is 18, while the clicked item's name tells it
                    // where to start.
                    if (b != null && b !is HomeBodyItemHealth && b.id != 18) {
                        detailList.add(b)
                    }
                }

                // When filtering leaves nothing, the click opens no screen.
                if (!detailList.isEmpty()) {
                    intent.putParcelableArrayListExtra("body_fat_detail", detailList)
                    intent.putExtra("body_fat_current", bodyItemList[position].name)
                    navigate(intent)
                }
            }
        }

        // The cache is set here as well, so a reading drawn through the presenter is also redrawn
        // on a unit switch.
        this.lfPeopleGeneral = lfPeopleGeneral

        // The presenter's upScale settings update runs off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            presenter.updateUpScaleSetting(lfPeopleGeneral)
        }
    }

    private var drinkDialog: DrinkStandardDialog? = null

    /**
     * Shows the goal-reached dialog at most once at a time, and only while the activity is
     * present, not finishing and not destroyed.
     */
    private fun showDrinkToStandard() {
        if (drinkDialog?.isShowing == true) return
        if (activity == null) return
        if (requireActivity().isFinishing) return
        if (requireActivity().isDestroyed) return
        // The dialog is created only after the guards above, so mContext cannot throw here.
        drinkDialog = DrinkStandardDialog(mContext!!, R.style.dialog_center)
        // 关闭后释放对弹窗的引用
        drinkDialog!!.setOnDismissListener { drinkDialog = null }

        drinkDialog!!.showDialog()
    }

    override fun smartRefreshFinishRefresh(isRefresh: Boolean) {

    }

    /** The Wi-Fi scale's readings of unknown users are fetched again (MainActivity, on socket code 2002). */
    fun getWifiScaleUnusualData() {
        presenter.loadWifiUnclaimedData()
    }

    /**
     * Shows or hides the unclaimed-data banner; tapping it opens the claim screen through onClick.
     */
    override fun isShowUnusualWifiScaleDataView(isShow: Boolean) {
        if (isShow) {
            requireView().findViewById<LinearLayout>(R.id.ll_hint_new_data).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_hint_new_data).visibility =
                View.GONE
        }
    }

    /**
     * The person info and latest measurement always load. Wi-Fi unclaimed data and Wi-Fi updates
     * load only in appMode 1 with a login, and any exception is printed and stops the remaining
     * steps.
     */
    private fun updateDataFromServer() {
        try {

            initPersonInfo()
            presenter.loadLatestMeasurement()

            val userPrefs = UserPrefs.getInstance()

            val loginStatus: Boolean = userPrefs.isLoginStatus()
            // The same mode-and-login condition guards the Wi-Fi reload in onActivityResult.
            if (MyApplication.appMode == 1 && loginStatus) {
                // 未认领数据
                presenter.loadWifiUnclaimedData()
                // wifi 更新设备消息
                presenter.loadWifiUpdateData()
            }
            //update wifi update time
            setWifiUpdateTime()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initPersonInfo() {
        // Without settings there is nothing to show, so the views keep their previous content.
        if (settingManager == null) {
            return
        }

        // Guards against a layout without tv_Name; the casts below still assume the other ids
        // exist.
        if (requireView().findViewById<TextView>(R.id.tv_Name) == null) {
            return
        }

        requireView().findViewById<TextView>(R.id.tv_Name).text =
            settingManager!!.getUsername()

        requireView().findViewById<ShapeTextView>(R.id.tv_targetWeight).text =
            BodyScaleUtils.formatWeightDecimal(
                settingManager,
                settingManager!!.getTargetWeight()
            )
        // An empty image URL uses the bundled avatar for the stored sex, where 1 selects male and
        // any other value selects female. Otherwise the URL is loaded with that avatar as the
        // placeholder.
        if (TextUtils.isEmpty(settingManager!!.getImgUrl())) {

            if (settingManager!!.getSex() == 1) {
                requireView().findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(R.mipmap.family_img_avatar_male)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_icon).setBackgroundResource(R.mipmap.family_img_avatar_female)
            }

        } else {
            val imgurl = settingManager!!.getImgUrl()
            if (settingManager!!.getSex() == 1) {
                ImageLoader.load(
                    context,
                    imgurl,
                    R.mipmap.family_img_avatar_male,
                    requireView().findViewById(R.id.iv_icon)
                )
            } else {
                ImageLoader.load(
                    context,
                    imgurl,
                    R.mipmap.family_img_avatar_female,
                    requireView().findViewById(R.id.iv_icon)
                )
            }
        }
    }

    /**
     * Each branch except the claim banner also reports a click code through clickEventCallBack.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_EditWeight -> {
                // Request code 1101 is the one that onActivityResult treats as a manual weight
                // entry.
                navigateForResult(
                    Intent(context, WeightEditDialogActivity::class.java),
                    1101
                )
                clickEventCallBack("ST20")
            }
            R.id.iv_Left -> {
                navigate(Intent(mContext, SettingActivity::class.java), ActivityAnimType.ANIM_RIGHT_IN)
                clickEventCallBack("ST25")
            }
            R.id.iv_icon -> {
                val intent = Intent(activity, FamilyActivity::class.java)
                intent.putExtra("colorTag", 1)
                navigate(intent)
                clickEventCallBack("ST21")
            }
            R.id.ll_hint_new_data -> {
                // The result for this code reloads unclaimed data in onActivityResult.
                ActivityNavigator.startFragmentForResult(this@HomeFragmentWhs, WifiDataClaimActivity::class.java, Intent(), RequestCode_wifiClaim)
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in initView; events posted before onDestroy
     * can still reach handlers that call requireView.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Time of the previous call to ringToneRemider, 0 until the first call.
     */
    private var lastToneTimestamp: Long = 0
    /**
     * Quiet window of 10 000 ms.
     */
    private val TONE_WARNING_DURATION: Int = 10 * 1000

    override fun ringToneRemider() {
        val nowTs = System.currentTimeMillis()
        // The first call always plays. After that, a sound plays only when more than 10 s have
        // passed since the previous call, whether or not that call played, and only with the tone
        // switch on. For example, calls at 0 s, 5 s and 12 s play only at 0 s, since each gap is
        // under 10 s.
        if (nowTs - lastToneTimestamp > TONE_WARNING_DURATION || lastToneTimestamp == 0L) {
            // 提示音开关
            if (settingManager!!.isToneReminderSwitch()) {
                SoundPlayer.getInstance(context).loadSound(R.raw.lockdata)
            }
        }
        // Updated on every call, so a steady stream of calls under 10 s apart stays silent.
        lastToneTimestamp = nowTs
    }

    override fun addSamsungHealth(
        weight: Double,
        bodyFat: Double,
        bodyMuscle: Double,
        bmr: Int,
        water: Double
    ) {
        Logger.info("resultCode====体重：$weight" + "脂肪：" + bodyFat + "肌肉：" + bodyMuscle + "BMR：" + bmr + "水分：" + water)
        // Body data is written only when the user has enabled the switch; the write's result code
        // is only logged.
        if (settingManager!!.isSamsungHealthSwitch()) {
            SamsungHealthHelper.insertBodyData(
                weight,
                bodyFat,
                bodyMuscle,
                bmr,
                water
            ) { resultCode ->
                Logger.info("resultCode====$resultCode")
            }
        }
    }

    /**
     * Expects commonDialog to have been assigned by showDialog.
     */
    fun dismissDialog() {
        if (commonDialog.isShowing) {
            commonDialog.dismiss()
        }
    }

    fun showDialog(title: String?, message: String?, cancelTitle: String?, closeListener: CommonDialog.CloseListener?) {
        // Any dialog still showing is dismissed before a new one replaces it, so only the newest
        // stays on screen.
        if (::commonDialog.isInitialized && commonDialog.isShowing) {
            dismissDialog()
        }
        commonDialog = CommonDialog(requireContext(), R.style.comDialog)
        commonDialog.setTitleText(title)
        commonDialog.setMessageText(message)
        // The third argument becomes the confirm button text, despite its name.
        commonDialog.setConfirmText(cancelTitle)
        commonDialog.setOnCloseListener(closeListener)
        commonDialog.show()
    }

    /**
     * On confirm it sets MainActivity.flagOfflineModeBindNewDevice before opening login with
     * request code 1; on cancel nothing happens.
     */
    fun showLoginDialog() {
        showDialog(
            getString(R.string.warn_title), getString(R.string.need_to_register_and_login_to_use),
            getString(R.string.confirm),
            closeListener = object : CommonDialog.CloseListener {
                override fun onClose(dialog: Dialog, confirm: Boolean) { //进入登录界面
                    if (confirm) {
                        val it = Intent(requireContext(), LoginActivity::class.java)
                        it.putExtra("PARAMS_LOGIN", 0)
                        it.putExtra("LOGIN_FLAG_FIRST", true)
                        it.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true)
                        MainActivity.flagOfflineModeBindNewDevice = true
                        ActivityNavigator.startActivityForResultGuarded(
                            requireActivity(),
                            LoginActivity::class.java,
                            it,
                            1,
                            false
                        )
                    }
                }
            })
    }


    override fun healthToolOpen(bodyItem: BodyItem) {
        // Only ids 16, 19, 20 and 21 open something; any other id is ignored.
        when (bodyItem.getId()) {
            16 -> {
                //PK战
                val userPrefs = UserPrefs.getInstance()
                val data: List<BodyFat?>? =
                    BodyFatService.getBodyFatsWithWeight(
                        userPrefs.getUid(),
                        0
                    )
                // This branch needs at least two stored weighings for the uid; with fewer, or
                // null, it shows a hint to go and weigh instead.
                if (data == null || data.size < 2) {
                    ToastUtils.showLongText(context, context?.getString(R.string.go_to_weighing))
                } else {
                    val intent = Intent(context, PkListDataActivity::class.java)
                    mContext?.startActivity(intent)
                }
                MobclickAgent.onEvent(context, "ST23")
                // In the test environment the same event code is also shown as a toast.
                if (MyApplication.isTestEnv) {
                    ToastUtils.showLongText(context, "ST23")
                }
            }
            19 -> {
                //宝宝模式
                val items = Intent(context, BabyMainActivity::class.java)
                mContext?.startActivity(items)
            }
            20 -> {
                //边界计算
                val items = Intent(context, BoundaryActivity::class.java)
                mContext?.startActivity(items)
            }
            21 -> {
                //更多测量
                gotoWebActivity()
            }
        }
    }

    /**
     * A null result resets weight and impedance to 0; otherwise both are copied from the reading.
     */
    override fun weightAndImpedance(data: BodyFat?) {
        if (data == null) {
            weight = 0.0
            impedance = 0
        } else {
            weight = data.weightKg
            impedance = data.impedance
        }
    }

    /**
     * Same effect as weightAndImpedance: null resets both fields to 0, and otherwise they are
     * copied.
     */
    override fun weightAndImpedanceIsNull(data: BodyFat?) {
        if (data == null) {
            weight = 0.0
            impedance = 0
        } else {
            weight = data.weightKg
            impedance = data.impedance
        }
    }
}
