/*
 * Shows the current user's latest body-fat measurement on a home screen fragment. It covers weight
 * and unit, a target-weight progress ring, a heart-rate or BMI badge, a three-column grid of up to
 * six body items, a drink-water card, a health-tools grid and a Wi-Fi scale sync time. Data comes
 * in two ways: BodyFatPresenter calls back through the BodyFatView overrides, and EventBus
 * delivers BodyFat objects, lists, action strings and Wi-Fi beans to the onEvent overloads on the
 * main thread. initView wires listeners, adapters, the refresh layout and EventBus registration,
 * and onDestroy undoes that registration. onResume reapplies language and theme, then reloads
 * person info, the latest measurement and Wi-Fi data 200 ms later. MyApplication.appMode switches
 * the Wi-Fi scale parts: the sync-time label and the unclaimed-data fetches need mode 1.
 */
package com.dornenex.healthu.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.bean.UserInfo
import com.dornenex.healthu.HomeFragmentHealthAdapter
import com.dornenex.healthu.R
import com.dornenex.healthu.adapter.BodyFatAdapter
import com.dornenex.healthu.adapter.HomeFragmentBodyFatAdapter
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.baby.BabyMainActivity
import com.dornenex.healthu.boundary.BoundaryActivity
import com.dornenex.healthu.business.device.DeviceListActivity
import com.dornenex.healthu.business.home.view.HomePagerDrinkView
import com.dornenex.healthu.business.watch.ScanBarCodeActivity
import com.dornenex.healthu.business.watch.introduce.ScanWatchIntroduceActivity
import com.dornenex.healthu.business.wifi.WifiDataClaimActivity
import com.dornenex.healthu.entity.BodyItem
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean
import com.dornenex.healthu.entity.WifiNormal2UpdateDataBean
import com.dornenex.healthu.entity.WifiSocketAbnormalDataBean
import com.dornenex.healthu.entity.WifiWeightTimeBean
import com.dornenex.healthu.h5.utils.YzMallReflect
import com.dornenex.healthu.mvp.anim.ActivityAnimType
import com.dornenex.healthu.mvp.presenter.BaseFragmentWithPresenter
import com.dornenex.healthu.report.ReportActivity
import com.dornenex.healthu.service.SQLite3Service
import com.dornenex.healthu.ui.activity.FamilyActivity_2
import com.dornenex.healthu.ui.activity.LoginActivity
import com.dornenex.healthu.ui.activity.MainActivity
import com.dornenex.healthu.ui.activity.MessageActivity
import com.dornenex.healthu.ui.activity.SettingActivity
import com.dornenex.healthu.ui.activity.WeightEditDialogActivity
import com.dornenex.healthu.ui.activity.history.PkListDataActivity
import com.dornenex.healthu.ui.bodydatadetails.BodyDataDetailsActivity
import com.dornenex.healthu.ui.widget.RoundProgressBar
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import me.toptas.fancyshowcase.FancyShowCaseView
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.Locale
import unnamed.ActivityNavigator
import unnamed.BodyFatService
import unnamed.BodyFatHelper
import unnamed.BodyFatPresenter
import unnamed.BodyFatView
import unnamed.BodyScaleUtils
import unnamed.CommonDialog
import unnamed.DateTimeUtils
import unnamed.DensityUtils
import unnamed.Logger
import unnamed.DrinkStandardDialog
import unnamed.ImageLoader
import unnamed.LocationUtil
import unnamed.MallUrlBuilder
import unnamed.NumberFormatter2
import unnamed.SamsungHealthCallback
import unnamed.SamsungHealthHelper
import unnamed.ScoreCondition
import unnamed.ScoreDialogHelper
import unnamed.UserPrefs
import unnamed.SoundPlayer
import unnamed.StatusBarUtil
import unnamed.ThemeManager
import unnamed.ToastUtils
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.Subscribe
import com.scwang.smartrefresh.layout.api.RefreshLayout

/**
 * Implements BodyFatView so presenter results come back here, OnRefreshListener for
 * pull-to-refresh, and View.OnClickListener so that one onClick dispatches every tap registered in
 * initTitle.
 */
@Deprecated("")
class HomeFragmentWhsBackupsXuFangLi : BaseFragmentWithPresenter<BodyFatPresenter, BodyFatView>(),
    BodyFatView, OnRefreshListener, View.OnClickListener {

    private var samsungHealth: SamsungHealthHelper? = null
    /**
     * onResume resets stayDuration and stamps startTs. onPause stamps endTs and stores whole
     * seconds in stayDuration, e.g. a 95 400 ms visit gives 95.
     */
    private var startTs: Long = 0
    private var endTs: Long = 0
    private var stayDuration: Long = 0
    /**
     * Hands this fragment to BodyFatPresenter as its view, so the presenter's results arrive
     * through the BodyFatView overrides below.
     */
    override val createPresenter: () -> BodyFatPresenter = {
        BodyFatPresenter(this)
    }
    private lateinit var bodyFatList: List<BodyFat>

    /**
     * Assigned only in showDialog; dismissDialog reads it directly, so it must not be called
     * before showDialog has run once, since reading an unassigned lateinit field throws.
     */
    lateinit var commonDialog: CommonDialog

    private var bodyFatAdapter: BodyFatAdapter? = null
    private var homeFragmentHealthAdapter: HomeFragmentHealthAdapter? = null
    /**
     * weight and impedance hold the last reading received; the presenter callbacks reset both to 0
     * when they get a null BodyFat.
     */
    private var weight = 0.0
    private var impedance = 0
    private var hasGroup = 0
    /**
     * The measurement currently on screen, set by onEvent(BodyFat) and setBodyFatAdapter. While it
     * is null, the detail taps do nothing and a unit switch has nothing to redraw.
     */
    private var lfPeopleGeneral: BodyFat? = null


    private var mHomeFragmentBodyFatAdapter: HomeFragmentBodyFatAdapter? = null

    /**
     * Request codes matched in onActivityResult; the manual weight entry uses the literal 1101
     * instead of a field.
     */
    val RequestCode_wifiClaim = 3
    val RequestCode_ScanBarCode = 4

    /**
     * Stays Int.MAX_VALUE until the runnable posted in initView runs after the first layout pass.
     */
    private var yyyy: Int = Int.MAX_VALUE // top of constraintLayout
    /**
     * Minimum gap in milliseconds between two tones; a lastToneTimestamp of 0 means no tone
     * request has been seen yet.
     */
    private val TONE_WARNING_DURATION = 10000
    private var lastToneTimestamp: Long = 0

    override fun getLayoutId(): Int = R.layout.fragment_home1

    /**
     * requireActivity throws when the fragment is detached, so every use of mContext needs an
     * attached fragment.
     */
    override val mContext: Context
        get() = requireActivity()

    override fun initData() {
        //nothing
    }

    /**
     * Click targets are wired first. The body grid, refresh mode and theme colours follow. The
     * drink card and the tools grid come last; the tools adapter takes the presenter.
     */
    override fun initView() {
        initTitle()
        // Registration with EventBus is guarded by isRegistered so a repeated initView does not register twice. It
        // is undone with unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Three columns; setBodyFatAdapter hands over at most six items, so the grid shows at most
        // two rows of three.
        val layoutManager = GridLayoutManager(mContext, 3)
        // Fixed size lets the RecyclerView skip measuring itself again when only the adapter
        // contents change.
        requireView().findViewById<RecyclerView>(R.id.mHomeFragmentBodyDataRV).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.mHomeFragmentBodyDataRV)
            .setNestedScrollingEnabled(false)
        requireView().findViewById<RecyclerView>(R.id.mHomeFragmentBodyDataRV)
            .setLayoutManager(layoutManager)
        mHomeFragmentBodyFatAdapter = HomeFragmentBodyFatAdapter()
        requireView().findViewById<RecyclerView>(R.id.mHomeFragmentBodyDataRV)
            .setAdapter(mHomeFragmentBodyFatAdapter)
        // Mode 0 keeps only pure scrolling with no refresh action. Any other mode enables
        // pull-to-refresh with load-more off and routes it to onRefresh.
        if (MyApplication.appMode == 0) {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setEnablePureScrollMode(true)
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setEnableRefresh(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setEnableLoadMore(false)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setEnableOverScrollBounce(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
                .setEnableOverScrollDrag(true)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).setOnRefreshListener(
                this
            )
        }
        initThemeColor()
        // record the top of constraintLayout
        requireView().findViewById<RecyclerView>(R.id.mHomeFragmentBodyDataRV).post {
            yyyy = requireView().findViewById<ConstraintLayout>(R.id.constraintLayout).top
        }
        requireView().findViewById<NestedScrollView>(R.id.nestedscroll)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                val scrollBy = yyyy
            })


        // Uniform auto-size shrinks the target weight text so that a long formatted value fits its
        // view.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            requireView().findViewById<TextView>(
                R.id.tv_targetWeight1
            ),
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )

        initDrinkView()
        initHealthToolRV()
    }

    override fun healthToolAdapter(bodyItems1: List<BodyItem>) {
        // Replaces the tool grid items; before initHealthToolRV has built the adapter the call is
        // skipped by the safe call.
        homeFragmentHealthAdapter?.replaceData(bodyItems1)
    }

    /**
     * Opens a tool by its numeric id; ids other than 16, 19, 20 and 21 do nothing.
     */
    override fun healthToolOpen(bodyItem: BodyItem) {

        val id: Int = bodyItem.id
        when (id) {
            //小组pk
            16 -> {
                // The PK list needs at least two weight records for the current uid; the
                // isNotEmpty check is covered by size >= 2. Otherwise the user gets a toast asking
                // them to weigh.
                val mAppUserList = BodyFatService.getBodyFatsWithWeight(UserPrefs.get().uid, 0)
                if (mAppUserList != null && mAppUserList.isNotEmpty() && mAppUserList.size >= 2) {
                    val startPkView = Intent(context, PkListDataActivity::class.java)
                    mContext.startActivity(startPkView)
                } else {
                    ToastUtils.showLongText(context, context?.getString(R.string.go_to_weighing))
                }
                // The analytics event is sent whether or not the PK list opened; in the test
                // environment it is also shown as a toast.
                MobclickAgent.onEvent(context, "ST23")
                if (MyApplication.isTestEnv)
                    ToastUtils.showLongText(context, "ST23")
            }

            // 孕婴
            19 -> {
                val intent = Intent(context, BabyMainActivity::class.java)
                mContext.startActivity(intent)
            }

            20 -> {
                val boundaryActivity = Intent(context, BoundaryActivity::class.java)
                mContext.startActivity(boundaryActivity)
            }

            //商城
            21 -> {
                gotoWebActivity()
            }
        }
    }

    /**
     * A logged-in user with a non-empty mainUid triggers presenter.loadHasGroup, whose answer
     * arrives in hasGroup and opens the mall page. A logged-in user with an empty uid gets
     * nothing. Anyone not logged in is sent to LoginActivity.
     */
    private fun gotoWebActivity() {
        val mContext1 = settingManager
        if (mContext1 != null && settingManager!!.isLoginStatus) {
            val userId = settingManager?.mainUid
            if (userId != null && userId.isNotEmpty()) {
                presenter.loadHasGroup(userId)
            }
            return
        }
        val it = Intent(mContext, LoginActivity::class.java)
        it.putExtra("PERSON_LOGIN_TO_MAIN", 1)
        startActivity(it)
    }

    private fun initDrinkView() {
        // Cup count changes are ignored; only reaching the daily goal reacts, by showing the goal
        // dialog.
        requireView().findViewById<HomePagerDrinkView>(R.id.drinkView).setOnDrinkNumChangeListener(
            object : HomePagerDrinkView.DrinkNumChangeListener {
                override fun onCupsChanged(newNum: Int) {
                }

                override fun onGoalReached() {
                    showDrinkToStandard()
                }

            })
        requireView().findViewById<HomePagerDrinkView>(R.id.drinkView).bindData(
            mContext.getString(R.string.home_string_drink_water_daily),
            mContext.getString(R.string.home_string_drink_water_daily_hiint)
        )
    }

    /**
     * 饮水达标-显示dialog
     */
    private var drinkDialog: DrinkStandardDialog? = null

    /**
     * Skips when a goal dialog is already up or the activity is missing, finishing or destroyed,
     * so only one dialog exists at a time and none is attached to a closing activity.
     */
    private fun showDrinkToStandard() {
        if (drinkDialog?.isShowing == true || activity == null || requireActivity().isFinishing || requireActivity().isDestroyed) {
            // do nothing
        } else {
            drinkDialog = DrinkStandardDialog(mContext, R.style.dialog_center).apply {
                // Clearing the field on dismiss lets the next goal event show a new dialog.
                setOnDismissListener {
                    drinkDialog = null
                }
                showDrinkDialog()
            }
        }
    }

    /**
     * Called from onResume, so the new-data hint text and the classic refresh header and footer
     * are rebuilt with the current resources each time the screen returns.
     */
    private fun initLanguage() {
        requireView().findViewById<TextView>(R.id.tv_new_data).setText(R.string.hint_new_data)
        StatusBarUtil.setStatusBar(context)
        //设置上拉加载，下拉刷新样式
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setRefreshHeader(ClassicsHeader(context))
        requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh)
            .setRefreshFooter(ClassicsFooter(context))
    }

    private fun initHealthToolRV() {
        // Two-column grid for the health tools; the adapter gets the presenter, which receives
        // tool taps as healthToolOpen calls.
        val layoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.mHealthToolsRV).layoutManager = layoutManager
        homeFragmentHealthAdapter = HomeFragmentHealthAdapter(presenter)
        requireView().findViewById<RecyclerView>(R.id.mHealthToolsRV).adapter =
            homeFragmentHealthAdapter
    }

    override fun initPersonInfoFromPresenter() {
        this.initPersonInfo()
    }

    /**
     * Fills name, target weight and avatar from settingManager. It returns early when
     * settingManager is null or the name view cannot be found.
     */
    private fun initPersonInfo() {
        if (settingManager == null) {
            return
        }
        if (requireView().findViewById<TextView>(R.id.tv_Name) == null) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_Name).text = settingManager!!.username
        // The water card shows today's cups of the member shown.
        requireView().findViewById<HomePagerDrinkView>(R.id.drinkView).bindData(null, null)

        // 目标体重
        requireView().findViewById<TextView>(R.id.tv_targetWeight1).text =
            getString(R.string.theTargetWeight) + BodyScaleUtils.formatWeightTruncated(
                settingManager,
                settingManager!!.targetWeight
            )


        // With no image URL a local avatar is used: sex 1 gets the male image and every other
        // value the female one. With a URL, the same sex rule picks the placeholder for
        // ImageLoader.
        if (TextUtils.isEmpty(settingManager!!.imgUrl)) {
            if (settingManager!!.sex == 1) {
                requireView().findViewById<ImageView>(R.id.iv_icon)
                    .setBackgroundResource(R.mipmap.family_img_avatar_male)
            } else {
                requireView().findViewById<ImageView>(R.id.iv_icon)
                    .setBackgroundResource(R.mipmap.family_img_avatar_female)
            }
        } else {
            val imgUrl = settingManager!!.imgUrl
            if (settingManager!!.sex == 1) {
                ImageLoader.load(
                    context,
                    imgUrl,
                    R.mipmap.family_img_avatar_male,
                    requireView().findViewById(R.id.iv_icon)
                )
            } else {
                ImageLoader.load(
                    context,
                    imgUrl,
                    R.mipmap.family_img_avatar_female,
                    requireView().findViewById(R.id.iv_icon)
                )
            }
        }
    }

    private fun initSamsungHealth() {
        samsungHealth = SamsungHealthHelper(activity, activity)
    }

    /**
     * Gives four labels the theme colour. It runs from initView and again from onResume, so a
     * theme changed elsewhere applies when the user returns.
     */
    private fun initThemeColor() {
        requireView().findViewById<TextView>(R.id.mWeightKgTV).setTextColor(
            resources.getColor(
                ThemeManager.getInstance(context).themeColor
            )
        )
        requireView().findViewById<TextView>(R.id.tvWUnit).setTextColor(
            resources.getColor(
                ThemeManager.getInstance(context).themeColor
            )
        )
        requireView().findViewById<TextView>(R.id.tv_targetWeight1).setTextColor(
            resources.getColor(
                ThemeManager.getInstance(context).themeColor
            )
        )
        requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).setTextColor(
            resources.getColor(
                ThemeManager.getInstance(context).themeColor
            )
        )
    }

    private fun initTitle() {
        // Every view listed here sends its taps to onClick, which branches on the view id.
        requireView().findViewById<ImageView>(R.id.iv_Left).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mWaistIV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mDataPKIV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mMyGroupIV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mBabyWeightIV).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mFeedbackTV).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mBindingDevicesTV).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mManualAddWeightTV).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mScanCodeTV).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mHomeFragmentMoreIV).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.mHomeFragmentMessageIV).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mAllBodyDataTV).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mManualAddWeightTV).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.mConstraintLayout1)
            .setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_icon).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.ll_hint_new_data_CL)
            .setOnClickListener(this)
    }


    override fun hintUserHaveNewData(userInfo: UserInfo?) {
        // Tells the user that readings for the named family member arrived.
        ToastUtils.showLongText(
            context,
            "${userInfo?.userName}" + getString(R.string.lock_data_received)
        )
    }

    /**
     * Puts a spotlight tutorial over the settings icon iv_Left, using the show_case2 layout and a
     * circle radius factor of 0.8.
     */
    fun show2Mask() {
        val showCaseView2 = FancyShowCaseView.Builder(requireActivity())
        showCaseView2.focusOn(requireView().findViewById<ImageView>(R.id.iv_Left))
        showCaseView2.fitSystemWindows(true)
        showCaseView2.focusCircleRadiusFactor(0.8)
        showCaseView2.customView(R.layout.show_case2, null)
        showCaseView2.build().show()
    }


    /**
     * 更新Wifi同步时间
     *
     */
    private fun setWifiUpdateTime() {
        // In mode 1 the label is made visible and then filled with a relative time for the newest
        // stored timestamp of the user. A timestamp of 0 or less, or an empty relative string,
        // hides it again. Every other mode hides it.
        if (MyApplication.appMode == 1) {
            if (requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility != View.VISIBLE) {
                requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility =
                    View.VISIBLE
            }
            // settingManager is dereferenced with !!, so this throws when it is null.
            val timeStamp = BodyFatService.getLatestTimeStamp(settingManager!!.uid)
            var strUpdateTime = ""
            if (timeStamp > 0) {
                strUpdateTime = DateTimeUtils.getRelativeTime(context, timeStamp)
                if (TextUtils.isEmpty(strUpdateTime)) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.tvWifiUpdateTime).setText(
                        strUpdateTime
                    )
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
     * Stores the reading's weight and impedance, or zeros for a null reading;
     * weightAndImpedanceIsNull below applies the same rule.
     */
    override fun weightAndImpedance(body: BodyFat?) {
        if (body == null) {
            weight = 0.0
            impedance = 0
        } else {
            weight = body.weightKg
            impedance = body.impedance
        }
    }

    override fun weightAndImpedanceIsNull(body: BodyFat?) {
        if (body == null) {
            weight = 0.0
            impedance = 0
        } else {
            weight = body.weightKg
            impedance = body.impedance
        }
    }

    override fun addSamsungHealth(
        weight: Double,
        bodyFat: Double,
        bodyMuscle: Double,
        bmr: Int,
        water: Double
    ) {
        Logger.d("resultCode====体重：${weight}脂肪：${bodyFat}肌肉：${bodyMuscle}BMR：${bmr}水分：${water}")
        // Forwards the five values only when the user's health-sync switch is on;
        // ResultCodeCallback only logs the result code it gets back.
        if (settingManager!!.isSamsungHealthOn) {
            SamsungHealthHelper.insertBodyData(
                weight,
                bodyFat,
                bodyMuscle,
                bmr,
                water,
                ResultCodeCallback
            )
        }
    }


    /**
     * Dispatches every registered tap by view id; most branches open a screen and some report an
     * analytics code through clickEventCallBack.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_Left -> {
                val intent = Intent(mContext, SettingActivity::class.java)
                navigate(intent, ActivityAnimType.ANIM_RIGHT_IN)
                clickEventCallBack("ST25")
            }

            R.id.mWaistIV -> {
                val boundaryActivity = Intent(context, BoundaryActivity::class.java)
                mContext.startActivity(boundaryActivity)
            }

            // Same two-record rule as tool id 16, but this path adds historyTag 1 to the intent.
            R.id.mDataPKIV -> {
                val mAppUserList =
                    BodyFatService.getBodyFatsWithWeight(UserPrefs.get().uid, 0)
                if (mAppUserList != null && mAppUserList.isNotEmpty() && mAppUserList.size >= 2) {
                    val startPkView = Intent(context, PkListDataActivity::class.java)
                    startPkView.putExtra("historyTag", 1)
                    mContext.startActivity(startPkView)
                } else {
                    ToastUtils.showLongText(context, context?.getString(R.string.go_to_weighing))
                }
                MobclickAgent.onEvent(context, "ST23")
                if (MyApplication.isTestEnv)
                    ToastUtils.showLongText(context, "ST23")
            }

            R.id.mMyGroupIV -> gotoWebActivity()

            R.id.mBabyWeightIV -> {
                val intent = Intent(context, BabyMainActivity::class.java)
                mContext.startActivity(intent)
            }

            R.id.mFeedbackTV -> {
                // Each menu entry first hides the mMoreCL overlay and posts
                // FLAG_UPDATE_HOME_PAGER_BG_GONE so that EventBus subscribers can hide their
                // background too; opening the menu posts the VISIBLE flag.
                requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).visibility = View.GONE
                EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_BG_GONE")
                val reportActivity = Intent(mContext, ReportActivity::class.java)
                navigate(reportActivity, ActivityAnimType.ANIM_LEFT_IN)
                clickEventCallBack("ST24")
            }

            R.id.mBindingDevicesTV -> {
                requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).visibility = View.GONE
                EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_BG_GONE")
                startActivity(Intent(mContext, DeviceListActivity::class.java))
                clickEventCallBack("ST39")
            }

            R.id.mManualAddWeightTV -> {
                requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).visibility = View.GONE
                EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_BG_GONE")
                // The weight entry screen answers in onActivityResult under 1101, where a positive
                // weight is turned into a manual measurement.
                navigateForResult(
                    Intent(context, WeightEditDialogActivity::class.java),
                    1101
                )
                clickEventCallBack("ST20")
            }

            R.id.mScanCodeTV -> {
                requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).visibility = View.GONE
                EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_BG_GONE")
                // This local mContext shadows the property and holds the user preferences.
                // Logged-out users get the login dialog instead of the camera permission check.
                val mContext = UserPrefs.get()
                if (mContext.isLoginStatus) {
                    checkCameraPermission()
                } else {
                    showLoginDialog()
                }
            }

            R.id.mHomeFragmentMoreIV -> {
                requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).visibility = View.VISIBLE
                EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_BG_VISIBLE")
            }

            R.id.mMoreCL -> {
                requireView().findViewById<ConstraintLayout>(R.id.mMoreCL).visibility = View.GONE
                EventBus.getDefault().post("FLAG_UPDATE_HOME_PAGER_BG_GONE")
            }

            R.id.mHomeFragmentMessageIV -> startActivity(
                Intent(
                    mContext,
                    MessageActivity::class.java
                )
            )

            // The list link and the summary card both open the detail screen for the measurement
            // on screen; before a measurement is set they do nothing.
            R.id.mAllBodyDataTV -> lfPeopleGeneral?.let {
                startActivity(
                    BodyDataDetailsActivity.createIntent(
                        mContext,
                        it
                    )
                )
            }

            R.id.mConstraintLayout1 -> lfPeopleGeneral?.let {
                startActivity(
                    BodyDataDetailsActivity.createIntent(
                        mContext,
                        it
                    )
                )
            }

            R.id.iv_icon -> {
                val intent = Intent(activity, FamilyActivity_2::class.java)
                navigate(intent)
                clickEventCallBack("ST21")
            }

            R.id.ll_hint_new_data_CL -> {
                // Opens the claim screen under RequestCode_wifiClaim; when it returns,
                // onActivityResult reloads the unclaimed data in mode 1 for a logged-in user.
                ActivityNavigator.startFragmentForResult(
                    this@HomeFragmentWhsBackupsXuFangLi,
                    WifiDataClaimActivity::class.java,
                    Intent(),
                    RequestCode_wifiClaim
                )
            }
        }
    }

    /**
     * Requires that showDialog has assigned commonDialog before this is called.
     */
    fun dismissDialog() {
        if (commonDialog.isShowing) {
            commonDialog.dismiss()
        }
    }

    /**
     * On success the spinner just closes. On failure a network-error toast shows and the refresh
     * is closed as failed.
     */
    override fun smartRefreshFinishRefresh(finishFlag: Boolean) {
        if (finishFlag) {
            if (requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh) != null) {
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh()
            }
        } else {
            val string = resources.getString(R.string.netError)
            ToastUtils.showLongText(mContext, string)
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(false)
        }
    }

    /**
     * Answer to loadHasGroup. A positive count opens the group mall URL and zero or less the
     * no-group URL, both built from mainUid. A null count or a null settingManager does nothing.
     */
    override fun hasGroup(hasGroup: Int?) {
        if (hasGroup != null) {
            if (settingManager != null) {
                val userId = settingManager!!.mainUid
                if (hasGroup > 0) {
                    val fullUrl = MallUrlBuilder.buildGroupUrl(userId)
                    YzMallReflect.startYzMallActivity(mContext, fullUrl)
                } else {
                    val fullUrl = MallUrlBuilder.buildNoGroupUrl(userId)
                    YzMallReflect.startYzMallActivity(mContext, fullUrl)
                }
            }
        }
    }

    fun getPermission() {
        // From API 23 the camera and both storage permissions are checked. All granted leads to
        // gotoWebActivity; otherwise all three are requested under code 103. Older versions grant
        // permissions at install and go straight to gotoWebActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断当前是否有授权
            val cameraPermission = activity?.let {
                ContextCompat.checkSelfPermission(
                    it,
                    Manifest.permission.CAMERA
                )
            }
            if ((cameraPermission == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                gotoWebActivity()
            } else {
                //做一个请求
                requestPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), 103
                )
            }
        } else {
            gotoWebActivity()
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bodyFat: BodyFat) {
        // weight and impedance are stored before the check, so a rejected reading with weight 0 or
        // less still replaces them.
        weight = bodyFat.weightKg
        impedance = bodyFat.impedance
        Logger.debug("HomeFragment onEvent() WeightKg=$weight")
        if (weight <= 0) {
            Logger.debug("HomeFragment onEvent(): WeightKg is not correct! abandoned！")
            return
        }
        // An incoming measurement clears the scale-up flag on MainActivity.
        if (MainActivity.flagUpScale) {
            MainActivity.flagUpScale = false
        }
        // The accepted reading becomes the screen's measurement and is drawn. The sync label is
        // then refreshed.
        lfPeopleGeneral = bodyFat
        Logger.log("liyp_ 1111")
        initMeasureBodyData(bodyFat)
        setWifiUpdateTime()
        // The score dialog's condition asks the presenter to check the device name of the main
        // uid. Any exception is printed and swallowed, so the measurement stays on screen.
        try {
            context?.let { appCtx ->
                ScoreDialogHelper.showScoreDialog(
                    appCtx,
                    requireFragmentManager(),
                    ScoreCondition { status ->
                        val pref = UserPrefs.getInstance(appCtx)
                        val userId = pref.mainUid
                        presenter.checkDeviceName(userId)
                    }
                )
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A target of 0 leaves the ring untouched. At or under target the ring gets the weight itself;
     * over target it gets the excess, e.g. 60 kg against 55 kg passes 5 and 55, while 50 kg passes
     * 50 and 55.
     */
    private fun handleProgressBar(targetWeight: Double, lfPeopleGeneral: BodyFat) {
        if (targetWeight != 0.0) {
            if (lfPeopleGeneral.weightKg <= targetWeight) {
                showProgressBar(lfPeopleGeneral.weightKg, targetWeight)
            } else {
                showProgressBar(lfPeopleGeneral.weightKg - targetWeight, targetWeight)
            }
        }
    }

    /**
     * 设置环形进度条数据
     */
    private fun showProgressBar(weight: Double, targetWeight: Double) {

        // Measures the ring with unspecified specs, then reads its laid-out height. If that height
        // is 200 px and dpToPx gives 12 for 4 dp, rader is (200 - 12) / 2 = 94.
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        requireView().findViewById<RoundProgressBar>(R.id.progressBar2).measure(w, h)

        val progressBarHeight =
            requireView().findViewById<RoundProgressBar>(R.id.progressBar2).height
        val rader = (progressBarHeight - DensityUtils.dpToPx(mContext, 4f)) / 2
        requireView().findViewById<RoundProgressBar>(R.id.progressBar2).setmRadius(rader)
        requireView().findViewById<RoundProgressBar>(R.id.progressBar2)
            .setProgressData(RoundProgressBar.ProgressCallback { }, weight, targetWeight)
    }

    @SuppressLint("SetTextI18n")
    override fun initMeasureBodyData(lfPeopleGeneral: BodyFat) {
        // The drawing runs as a runnable posted to the presenter's handler, so it happens after
        // the caller has returned.
        presenter.handler.post {
            Logger.debug("initBodyData(): send GET_USER_INFO_BODY_FAT")
            Logger.debug("initBodyData(): send GET_USER_INFO_BODY_FAT lfPeopleGeneral = $lfPeopleGeneral")

            // A weight of 0 or less shows "--" and forces bmi to 0, which hides the BMI badge
            // further down.
            if (lfPeopleGeneral.weightKg <= 0) {
                lfPeopleGeneral.bmi = 0.0
                requireView().findViewById<TextView>(R.id.mWeightKgTV).text = "--"
            } else {
                requireView().findViewById<TextView>(R.id.mWeightKgTV).text =
                    BodyScaleUtils.formatAccuracy(
                        settingManager,
                        lfPeopleGeneral.weightKg,
                        lfPeopleGeneral.accuracyType
                    )
            }
            // Writes the shown weight back into settingManager as a Float, changing shared user
            // settings as a side effect of drawing.
            settingManager!!.weight = lfPeopleGeneral.weightKg.toFloat()

            requireView().findViewById<TextView>(R.id.mWeightKgTV).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvWUnit).text =
                BodyScaleUtils.getUnitLabel(settingManager)

            // targetWeight is read before setBodyFatItems runs and feeds handleProgressBar at the
            // end.
            val targetWeight = settingManager!!.targetWeight
            presenter.setBodyFatItems(mContext, lfPeopleGeneral)

            // With a fat value the body panel is shown; a positive heart rate then fills the badge
            // with bpm. Otherwise, and whenever fat is 0 or less, the badge shows the BMI icon and
            // value with the bpm label hidden.
            if (lfPeopleGeneral.fat > 0) {
                requireView().findViewById<ConstraintLayout>(R.id.mHomeBodyDataCL).visibility =
                    View.VISIBLE
                if (lfPeopleGeneral.heartRate > 0) {
                    requireView().findViewById<ImageView>(R.id.mHeartRateIV).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.mHeartRateIV)
                        .setImageResource(R.mipmap.icon_heart_rate)
                    requireView().findViewById<TextView>(R.id.mHeartRateTV).text =
                        lfPeopleGeneral.heartRate.toString()

                    requireView().findViewById<TextView>(R.id.mHeartRateTV).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.mBpmTV).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.mBpmTV).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.mHeartRateIV).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.mHeartRateIV)
                        .setImageResource(R.mipmap.ic_bmi_below)
                    requireView().findViewById<TextView>(R.id.mHeartRateTV).text =
                        NumberFormatter2.format(lfPeopleGeneral.bmi).toString()
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.mHomeBodyDataCL).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.mBpmTV).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.mHeartRateIV).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.mHeartRateIV)
                    .setImageResource(R.mipmap.ic_bmi_below)
                requireView().findViewById<TextView>(R.id.mHeartRateTV).text =
                    NumberFormatter2.format(lfPeopleGeneral.bmi).toString()
            }

            // BMI为0时隐藏心率/BMI显示
            if (lfPeopleGeneral.bmi == 0.0) {
                // This runs after the fat branches, so a zero BMI hides the badge whatever they
                // set.
                requireView().findViewById<ImageView>(R.id.mHeartRateIV).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.mHeartRateTV).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.mHeartRateTV).visibility = View.VISIBLE
            }
            handleProgressBar(targetWeight, lfPeopleGeneral)
        }
    }

    /**
     * Handles string actions posted on EventBus. Every action, including unknown ones, ends with a
     * refresh of the sync label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        Logger.debug("###onEvent(String action): action=$action")
        when (action) {
            "EVENT_MSG_INIT_HOME_DATA" -> {
                updateDataFromServer()
            }

            "EVENT_MSG_INIT_HOME_DATA_WEIGHT" -> {
                try {
                    initPersonInfo()
                    presenter.loadLatestMeasurement()
                    setWifiUpdateTime()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "EVENT_STRING_UPDATE_LAST_DATA" -> presenter.handler.postDelayed({
                // Loads the latest measurement 200 ms after the event instead of at once.
                presenter.loadLatestMeasurement()
            }, 200)

            "WEIGHT_UNIT_SWITCH" -> {
                // 体重单位切换
                Logger.log("liyp_ 44444")
                // Redraws the current measurement and the target label so both use the newly
                // chosen unit.
                lfPeopleGeneral?.let { initMeasureBodyData(it) }
                requireView().findViewById<TextView>(R.id.tv_targetWeight1).text =
                    getString(R.string.theTargetWeight) + BodyScaleUtils.formatWeightTruncated(
                        settingManager,
                        settingManager!!.targetWeight
                    )
            }

            "FLAG_UPDATE_WIFISCALE_UNUSUALDATA" -> {
                // Reloads the Wi-Fi readings that no user has claimed yet.
                presenter.loadWifiUnclaimedData()
            }

            "EVENT_STRING_START_RING_TONE" -> ringToneRemider()
        }

        setWifiUpdateTime()
    }

    /**
     * The timestamp moves on every call, even a silent one. A first call at 100000 ms plays; a
     * call at 105000 is only 5000 ms later and stays silent, and a call at 112000 is 7000 ms after
     * that and is silent too.
     */
    override fun ringToneRemider() {
        val currentTime = System.currentTimeMillis()
        if ((currentTime - lastToneTimestamp) > TONE_WARNING_DURATION || lastToneTimestamp == 0L) {
            // 两者时间间隔大于10000才判定响起声音
            if (settingManager!!.isToneReminderSwitch) {
                val soundPlayer = SoundPlayer.getInstance(context)
                // 如果开关打开，执行响声
                soundPlayer.loadSound(R.raw.lockdata)
            }
        }
        lastToneTimestamp = currentTime
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bodyFatList: List<BodyFat>) {
        // Passes a list of measurements straight to the presenter.
        presenter.onBodyFatListReceived(bodyFatList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(timeBean: WifiWeightTimeBean?) {
        // A null bean is ignored; of the rest, only code 5005 refreshes the sync label.
        if (timeBean != null && timeBean.code == 5005) {
            setWifiUpdateTime()
        }
    }

    /**
     * Stateless callback object that only logs the result code of a health data insert.
     */
    private object ResultCodeCallback : SamsungHealthCallback {
        override fun onResult(resultCode: Int) {
            Logger.d("resultCode====$resultCode")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(normalDataBean: WifiLongLinkNormalDataBean?) {
        // A null bean is dropped; any other is logged and handed to the presenter.
        if (normalDataBean == null) {
            return
        }
        Logger.i("onEvent(WifiLongLinkNormalDataBean normalDataBean) normalDataBean=$normalDataBean")
        presenter.onWifiLongLinkData(normalDataBean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(socketAbnormalDataBean: WifiSocketAbnormalDataBean) {
        Logger.i("onEvent(WifiSocketAbnormalDataBean dataBean) dataBean=$socketAbnormalDataBean")
        // Abnormal socket data leads to a reload of the unclaimed Wi-Fi readings.
        presenter.loadWifiUnclaimedData()
    }

    override fun noHavePermissionCallBack(s: String?) {
        super.noHavePermissionCallBack(s)
        // Only a refused camera permission on API 23 or later reacts. When no rationale may be
        // shown, a dialog offers the system settings; otherwise a short toast explains why the
        // camera is needed.
        if ((s == Manifest.permission.CAMERA) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val showRequestPermission =
                shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
            if (!showRequestPermission) {
                showDialog(
                    getString(R.string.turnOnCameralimit),
                    getString(R.string.opentheCamerapermissiontousethesoftwarenormally),
                    getString(R.string.setting)
                ) { dialog, result ->
                    if (result) {
                        // Opens the app's system settings so the user can grant the camera there.
                        LocationUtil.openSettings(requireContext())
                    } else {
                        ToastUtils.showShortText(
                            requireContext(),
                            getString(R.string.promptUserCameraPermission)
                        )
                    }
                    dialog.dismiss()
                }
            } else {
                ToastUtils.showShortText(
                    requireContext(),
                    getString(R.string.promptUserCameraPermission)
                )
            }
        }
    }

    override fun havePermissionCallBack(s: String?) {
        super.havePermissionCallBack(s)
        // On the first scan, startActivities stacks the scanner under the introduction screen, so
        // going back from the guide lands on the scanner. The flag is cleared right after. Later
        // scans open the scanner directly under RequestCode_ScanBarCode.
        if (UserPrefs.get().getIsWatchScanGuideFirst()) {
            //新手指引
            val intent_watch = Intent(
                context,
                ScanBarCodeActivity::class.java
            )
            val intent_watch_introduce = Intent(
                context,
                ScanWatchIntroduceActivity::class.java
            )
            activity?.startActivities(arrayOf(intent_watch, intent_watch_introduce))
            UserPrefs.get().setIsWatchScanGuideFirst(false) // 新手引导只显示一次
        } else {
            ActivityNavigator.startFragmentForResult(
                this@HomeFragmentWhsBackupsXuFangLi,
                ScanBarCodeActivity::class.java,
                Intent(),
                RequestCode_ScanBarCode
            )
        }
    }

    override fun setBodyFatAdapter(lfPeopleGeneral: BodyFat, bodyItemList: ArrayList<BodyItem>) {
        // Items with id 0 or 17 are dropped and the first six of the rest shown, e.g. nine items
        // with one id 17 leave eight, of which six appear.
        val diffBodyFatBody = bodyItemList.filter { it.id != 0 && it.id != 17 }

        mHomeFragmentBodyFatAdapter?.replaceData(diffBodyFatBody.take(6))


        this.lfPeopleGeneral = lfPeopleGeneral
        // updateUpScaleSetting runs on the IO dispatcher in lifecycleScope, so the work is
        // cancelled when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            presenter.updateUpScaleSetting(lfPeopleGeneral)
        }
    }

    /**
     * Refreshes person info and the latest measurement. Wi-Fi unclaimed and update data are loaded
     * only in mode 1 for a logged-in user. The sync label is refreshed last, and any exception is
     * printed and swallowed.
     */
    private fun updateDataFromServer() {
        try {
            initPersonInfo()
            presenter.loadLatestMeasurement()
            val mUserInfo = UserPrefs.get()
            val isLogin = mUserInfo.isLoginStatus
            if (MyApplication.appMode == 1 && isLogin) {
                presenter.loadWifiUnclaimedData()

                presenter.loadWifiUpdateData()
            }
            setWifiUpdateTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The Wi-Fi scale's readings of unknown users are fetched again (MainActivity, on socket code 2002). */
    fun getWifiScaleUnusualData() {
        presenter.loadWifiUnclaimedData()
    }

    override fun setWifiUpdateTimeFromPresenter() {
        setWifiUpdateTime()
    }

    /**
     * 处理WiFi在线上传数据
     *
     * @param dataBeans 更新wifi测量对象
     */
    override fun insertNewWifiScaleData(dataBeans: List<WifiNormal2UpdateDataBean.ObjBean>) {
        // Saving the uploaded Wi-Fi readings runs on the IO dispatcher inside lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            presenter.saveWifiNormalData(dataBeans)
        }
    }

    override fun onResume() {
        super.onResume()
        // The visit timer restarts at each resume and each time the fragment is shown again
        // through onHiddenChanged.
        stayDuration = 0
        startTs = System.currentTimeMillis()
        initLanguage()
        initThemeColor()
        // 延迟200ms刷新数据
        presenter.handler.postDelayed({
            updateDataFromServer()
        }, 200)
    }

    override fun onPause() {
        super.onPause()
        endTs = System.currentTimeMillis()
        // Integer division gives whole seconds; the value is then formatted with Locale.US so it
        // always uses Western digits.
        stayDuration = (endTs - startTs) / 1000
        val map: MutableMap<String, String> = HashMap()
        val `val` = String.format(Locale.US, "%d", stayDuration)
        map["duration"] = `val`
    }

    fun showDialog(
        str: String?,
        tow_str: String?,
        butttext: String?,
        closeListener: CommonDialog.CloseListener?
    ) {
        // A shown dialog is dismissed before a new CommonDialog replaces the field.
        if (::commonDialog.isInitialized && commonDialog.isShowing) {
            dismissDialog()
        }
        // The close listener receives the dialog and a boolean result from its button; both
        // callers here dismiss or navigate from that result.
        commonDialog = CommonDialog(requireContext(), R.style.comDialog)
        commonDialog.setTitle(str)
        commonDialog.setMessage(tow_str)
        commonDialog.setButtonText(butttext)
        commonDialog.setOnCloseListener(closeListener)
        commonDialog.show()
    }

    fun showLoginDialog() {
        // Only a confirming result opens LoginActivity, marked as a first login for the Wi-Fi
        // scale, through the guarded navigator under request code 1.
        showDialog(
            getString(R.string.warn_title),
            getString(R.string.need_to_register_and_login_to_use),
            getString(R.string.confirm),
            CommonDialog.CloseListener { dialog, result ->
                if (result) {
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    intent.putExtra("PARAMS_LOGIN", 0)
                    intent.putExtra("LOGIN_FLAG_FIRST", true)

                    intent.putExtra("FLAG_WIFI_SCALE_TYPE_LOGIN", true)
                    ActivityNavigator.startActivityForResultGuarded(
                        requireActivity(),
                        LoginActivity::class.java,
                        intent,
                        1,
                        false
                    )
                }
            })
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing a hidden fragment does not call onResume, so this calls it to reload data and
        // restart the visit timer.
        if (!hidden) {
            onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released and EventBus registration undone. This pairs with the registration
        // in initView.
        presenter.dispose()
        EventBus.getDefault().unregister(this)
    }

    override fun isShowUnusualWifiScaleDataView(isShow: Boolean) {
        // The presenter decides whether unclaimed Wi-Fi readings exist; tapping the banner opens
        // the claim screen.
        if (isShow) {
            requireView().findViewById<ConstraintLayout>(R.id.ll_hint_new_data_CL).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.ll_hint_new_data_CL).visibility =
                View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // For manual entry a positive weight extra (default 0.0) becomes a measurement tagged
        // "Manual"; resultCode 1 asks the host MainActivity to raise the scale. data!! and the
        // MainActivity cast throw if their assumptions fail.
        if (requestCode == 1101) {

            if (resultCode == Activity.RESULT_OK) {

                val manualCalculate =
                    data!!.getDoubleExtra("KEY_WEIGHT_EDIT_DIALOG_INIT_VALUE", 0.0)

                //手动录入体重的值
                if (manualCalculate > 0) {
                    BodyFatHelper.handleScaleMeasurement(
                        context,
                        "Manual",
                        settingManager,
                        manualCalculate
                    )
                } else {
                    // do nothing
                }
            } else if (resultCode == 1) {
                (activity as MainActivity?)!!.upperScale()
            }
        } else if (requestCode == RequestCode_ScanBarCode) {
            // nothing to handle
        } else if (requestCode == RequestCode_wifiClaim) {
            // Back from the claim screen, unclaimed readings are reloaded only in mode 1 for a
            // logged-in user.
            if (MyApplication.appMode == 1) {
                val mUserInfo = UserPrefs.get()
                if (mUserInfo.isLoginStatus) {
                    presenter.loadWifiUnclaimedData()
                }
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Logged-in users start SQLite3Service from a coroutine in lifecycleScope. Wi-Fi data is
        // fetched only in mode 1; otherwise the spinner is closed as successful at once so it does
        // not hang.
        val isLogin = settingManager!!.isLoginStatus
        if (isLogin) {
            lifecycleScope.async {
                requireContext().startService(Intent(requireContext(), SQLite3Service::class.java))
            }
        }
        if (MyApplication.appMode == 1 && isLogin) {
            presenter.loadWifiUnclaimedData()
        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.smartRefresh).finishRefresh(true)
            Logger.debug("onRefresh(): wifi scale function is off, should not get refresh message!")
        }
    }


}
