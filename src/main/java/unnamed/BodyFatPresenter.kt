/*
 * Drives the home screen's body-fat view. It loads the latest measurement from the local store or
 * the server, and pulls WiFi scale readings: normal updates, unclaimed readings and long-link
 * pushes. Raw weight and impedance become BodyFat records through PPBodyFatModel and
 * BodyFatFactory, and new records are saved and uploaded. Results reach the UI through the
 * nullable mView, so a view call is skipped once it is null. uploadWifiData is the shared upload
 * path. On success it marks records flag 1, syncs them, reloads the latest measurement and posts
 * REFRESH_CURVE_DATA. On failure it marks them flag 0 and still syncs.
 */
package unnamed

import org.greenrobot.eventbus.EventBus
import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.bean.WifiUnclaimData
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.entity.BodyItem
import com.dornenex.healthu.entity.ComMsgCode
import com.dornenex.healthu.entity.HomeDataEntity
import com.dornenex.healthu.entity.WifiBodyFat
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean
import com.dornenex.healthu.entity.WifiNormal2UpdateDataBean
import com.dornenex.healthu.entity.WifiUnclaimDataBean
import com.dornenex.healthu.order.OrderGroup
import com.norveto.ppscale.business.device.PPUnitType
import com.norveto.ppscale.vo.PPBodyFatModel
import com.norveto.ppscale.vo.PPDeviceModel
import com.norveto.ppscale.vo.PPUserModel
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

class BodyFatPresenter(view: BodyFatView) : BasePresenter2<BodyFatView>(view) {

    /**
     * Last record passed to initMeasureBodyData by loadHomeData or loadLatestMeasurement, or a new
     * empty BodyFat when no local record exists. Local vals named lastBodyFat in other methods
     * shadow it and never write it.
     */
    private var lastBodyFat: BodyFat? = null

    /**
     * Expects a record that is already being shown. Weight and fat go to the server as strings
     * built by concatenation, and fat is sent only when it is above zero.
     */
    fun updateUpScaleSetting(fat: BodyFat) {
        // With no record the home tab shows loadLatestMeasurement's empty placeholder: no
        // measurement, so nothing goes to Fitbit and "upScale" waits for the real one.
        if (fat.weightKg <= 0) {
            return
        }
        val userInfos = UserInfoDbManager.getInstance().queryUserInfoAll()
        // Runs only when the first stored profile and the reading belong to the logged-in user. In
        // that case "upScale" is reset to false afterwards even if it was already false, so the
        // upload happens at most once per set.
        if (userInfos != null && userInfos.size > 0 && userInfos[0].uid == UserPrefs.getInstance().uid
                && fat.uid == UserPrefs.getInstance().uid) {
            // false is passed as the default for an unset key; the cast to Boolean throws if
            // anything other than a Boolean comes back.
            val upScale = PreferenceUtil.get(context, "upScale", false) as Boolean
            if (upScale) {
                if (SyncHelper.isEnabled(context)) {
                    SyncHelper.syncWeight(context, fat.weightKg.toFloat())
                }
                // Weight is sent as its string form, e.g. a weightKg of 70.5 goes as "70.5".
                ServerApi.getInstance().uploadWeightData(context, "" + fat.weightKg)

                //上传体脂数据
                if (fat.fat > 0) {
                    ServerApi.getInstance().uploadFatData(context, fat.fat.toString() + "")
                }
            }
            PreferenceUtil.put(context, "upScale", false)
        }
    }

    /**
     * Does the same push as updateUpScaleSetting but has no "upScale" gate and no weight check. It
     * depends only on the first stored profile being the logged-in user, not on b.uid. Weight is
     * sent on the caller's thread and fat on a new thread. uploadWifiData calls it for every
     * record it sent, after both success and error.
     */
    fun syncBodyFatToSettings(b: BodyFat) {
        if (UserInfoDbManager.getInstance().queryUserInfoAll().size > 0 && UserInfoDbManager.getInstance().queryUserInfoAll()[0].uid == UserPrefs.getInstance().uid) {
            if (SyncHelper.isEnabled(context)) {
                SyncHelper.syncWeight(context, b.weightKg.toFloat())
            }
            ServerApi.getInstance().uploadWeightData(context, "" + b.weightKg)

            //上传体脂数据
            if (b.fat > 0) {
                Thread { ServerApi.getInstance().uploadFatData(context, b.fat.toString() + "") }.start()
            }
        }
    }

    /**
     * Rebuilds the body index cards and health tools in the order OrderManager gives. HIDDEN
     * groups are dropped, HEALTH group ids pick matching home items into tools, and every other
     * group's ids pick matching items from the built body list. An item whose id is in no visible
     * group is left out, and an id listed twice appears twice.
     */
    fun setBodyFatItems(context: Context, fat: BodyFat) {
        val list = BodyIndexItems.buildBodyItems(context, fat)
        val list2: MutableList<BodyItem?> = ArrayList()
        // The health tools (the water card, id 18, has its own view) go to the tool list in their order.
        val homeItems = BodyIndexItems.buildHomeItems(context, ArrayList())
        val tools: MutableList<BodyItem> = ArrayList()
        for (vo in OrderManager.getOrderList()) {
            if (vo.group === OrderGroup.HIDDEN) {
                continue
            }
            val itemVos = vo.itemVos
            if (vo.group === OrderGroup.HEALTH) {
                // For each ordered id, every home item with that id is added, so tools follow the
                // order list rather than homeItems; id 18 is never added.
                itemVos.forEach { o -> tools.addAll(homeItems.filter { it.id == o.id && it.id != 18 }) }
                continue
            }
            for (orderItemVo in itemVos) {
                for (item in list) {
                    if (item.id == orderItemVo.id) {
                        list2.add(item)
                    }
                }
            }
        }
        // list is cleared and refilled in place, so the adapter receives the same list object
        // holding only the ordered, visible items.
        list.clear()
        list.addAll(list2)
        mView?.setBodyFatAdapter(fat, list)
        mView?.healthToolAdapter(tools)
    }

    /**
     * Wraps profile values into the scale library's user model. sexCode goes through
     * GenderConverter. Athlete mode always comes from the logged-in user's prefs, even when
     * height, sex and age come from another stored profile.
     */
    fun buildPPUserModel(height: Int, sexCode: Int, age: Int): PPUserModel {
        return PPUserModel.Builder()
            .setHeight(height)
            .setSex(GenderConverter.codeToGender(sexCode))
            .setAge(age)
            .setAthleteMode(UserPrefs.getInstance().isAthleteModeSwitch)
            .build()
    }

    /**
     * Asks the server for WiFi readings newer than the latest local record. With no local record,
     * no request is made and setWifiUpdateTimeFromPresenter is not called.
     */
    fun loadWifiUpdateData() {
        val lastBodyFat = BodyFatService.findLatestRecord(UserPrefs.getInstance().uid)
        if (lastBodyFat != null) {
            // The request time is the stored timeStamp minus TimeUtil.getOffset(), e.g. a
            // timeStamp of 50000 with an offset of 20000 gives 30000.
            val lastTime = lastBodyFat.timeStamp - TimeUtil.getOffset()
            val api = ServerApi.getInstance()
            api.getWifiNormal2UpdateData(
                UserPrefs.getInstance().uid,
                lastTime,
                context,
                object : HttpCallback2() {
                    override fun onError(ks: HttpResponse<String>) {
                        super.onError(ks)
                        // The update time is set on error as well as on success, so the view moves
                        // on either way.
                        mView?.setWifiUpdateTimeFromPresenter()
                        Logger.debug("getWifiNormal2UpdateData():response=" + ks.exception.message)
                    }

                    override fun onSuccess(ks: HttpResponse<String>) {
                        val wifiNormal2UpdateDataBean = JsonUtils.fromJson(
                            ks.body(),
                            WifiNormal2UpdateDataBean::class.java
                        )
                        if (wifiNormal2UpdateDataBean != null) {
                            Logger.info("getWifiNormal2UpdateData():dataBean=$wifiNormal2UpdateDataBean")
                            val data = wifiNormal2UpdateDataBean.obj
                            // Only a non-empty list reaches insertNewWifiScaleData; a null or
                            // unparsable body only updates the time.
                            if (data != null && data.size > 0) {
                                mView?.insertNewWifiScaleData(data)
                            }
                        }
                        mView?.setWifiUpdateTimeFromPresenter()
                    }
                })
        }
    }

    /**
     * Fetches readings the WiFi scale uploaded without an owner, caches the new ones in
     * UnusualDataCache and tells the view whether any unassigned readings remain.
     */
    fun loadWifiUnclaimedData() {
        ServerApi.getInstance()
            .getWifiScaleUnusualData(UserPrefs.getInstance().uid, context, object : HttpCallback2() {
                override fun onError(ks: HttpResponse<String>) {
                    super.onError(ks)
                    Logger.debug("获取后台的wifi秤未分配数据错误: response=$ks")
                    // Refresh finishes as failed on error. On any reply it finishes as succeeded,
                    // before the body is even checked.
                    mView?.smartRefreshFinishRefresh(false)
                }

                override fun onSuccess(ks: HttpResponse<String>) {
                    mView?.smartRefreshFinishRefresh(true)
                    if (ks.body() == null) {
                        return
                    }
                    Logger.info("拉取到wifi秤上传未分配的数据" + ks.body().toString())
                    val dataBean = JsonUtils.fromJson(ks.body(), WifiUnclaimDataBean::class.java)
                    var isContainNewHistory = false
                    // A parse failure or an empty list takes the else branch, which clears the
                    // force-device flag and hides the banner without looking at the cache.
                    if (dataBean != null && dataBean.obj != null && dataBean.obj.size > 0) {
                        val objBeanList: MutableList<WifiUnclaimDataBean.ObjBean>? = dataBean.obj
                        if (objBeanList != null && objBeanList.size > 0) {
                            for (objBean in objBeanList) {
                                if (objBean != null) {
                                    val wifiUnclaimedData = WifiUnclaimData()
                                    wifiUnclaimedData.charge = objBean.charge
                                    wifiUnclaimedData.claimKey = objBean.claimKey
                                    wifiUnclaimedData.email = objBean.email
                                    wifiUnclaimedData.impedance = objBean.impedance
                                    wifiUnclaimedData.mac = objBean.mac
                                    wifiUnclaimedData.sn = objBean.sn
                                    val deviceInfo =
                                        DeviceInfoDbHelper.getInstance().queryByMac(objBean.mac)
                                    // For a device whose stored modelNumber is "UTC-0", the
                                    // timestamp string is parsed to Long and written back, e.g.
                                    // "0042" becomes "42". A non-numeric string throws at toLong.
                                    if (deviceInfo != null &&
                                        deviceInfo.modelNumber != null &&
                                        deviceInfo.modelNumber == "UTC-0"
                                    ) {
                                        objBean.timestamp = objBean.timestamp.toLong().toString()
                                    }
                                    val timestamp =
                                        DateTimeUtils.toTimestamp(objBean.timestamp)
                                    wifiUnclaimedData.timestamp = timestamp
                                    wifiUnclaimedData.uid = objBean.uid
                                    wifiUnclaimedData.weight = objBean.weight
                                    wifiUnclaimedData.infoId = objBean.infoId
                                    wifiUnclaimedData.heartRate = objBean.heartRate
                                    wifiUnclaimedData.isTorre = objBean.isTorre
                                    wifiUnclaimedData.isTourist = objBean.isTourist
                                    wifiUnclaimedData.memberId = objBean.memberId

                                    // A null from filterDuplicate marks a duplicate. It is removed
                                    // from the cache and claimed on the server with 2 for the
                                    // logged-in user. The loop then moves on without setting
                                    // isContainNewHistory.
                                    if (WifiUnclaimService.filterDuplicate(wifiUnclaimedData) == null) {
                                        Logger.print("getWifiScaleUnusualData() 重复数据 调用忽略")
                                        UnusualDataCache.delete(wifiUnclaimedData)
                                        val claimKeyList =
                                            ArrayList<String?>()
                                        claimKeyList.add(wifiUnclaimedData.claimKey)
                                        WifiUnclaimService.claimData(
                                            2,
                                            UserPrefs.getInstance().uid,
                                            claimKeyList,
                                            null
                                        )
                                        continue
                                    }
                                    // Only readings not yet in the cache count as new, so pulling
                                    // the same readings again plays no ringtone and sets no flag.
                                    if (!UnusualDataCache.contains(wifiUnclaimedData)) {
                                        UnusualDataCache.insert(wifiUnclaimedData)
                                        isContainNewHistory = true
                                    }
                                }
                            }
                            // Posted once for each non-empty reply, after the loop, whether or not
                            // any bean was new.
                            EventBus.getDefault().post("FLAG_UPDATE_WIFISCALE_UNUSUALDATA_CALLBACK")
                        }
                        if (isContainNewHistory) {
                            BodyScaleUtils.setForceDeviceFlag(true)
                            mView?.ringToneRemider()
                        }

                        // 有未分配的数据时显示提示
                        val unusualDataSet = UnusualDataCache.queryAll()
                        // The banner follows the whole cache, not this reply, so readings cached
                        // earlier keep it shown.
                        if (unusualDataSet != null
                            && unusualDataSet.isNotEmpty()
                        ) {
                            mView?.isShowUnusualWifiScaleDataView(true)
                        } else {
                            mView?.isShowUnusualWifiScaleDataView(false)
                        }
                    } else {
                        BodyScaleUtils.setForceDeviceFlag(false)
                        mView?.isShowUnusualWifiScaleDataView(false)
                    }
                }
            })
    }

    /**
     * Keeps only records whose uid equals the logged-in uid, sorts them with BodyFatTimeComparator
     * and shows element 0. A list with no matching record changes nothing and posts nothing.
     */
    fun onBodyFatListReceived(list_fat: List<BodyFat>) {
        if (list_fat.isNotEmpty()) {
            val bodyFatList: MutableList<BodyFat> =
                ArrayList()
            val localUserUid = UserPrefs.getInstance().uid
            for (i in list_fat.indices) {
                val userName = list_fat[i].uid
                if (localUserUid == userName) {
                    bodyFatList.add(list_fat[i])
                }
            }
            if (bodyFatList.size > 0) {
                bodyFatList.sortWith(BodyFatTimeComparator.INSTANCE)
                val lastBodyFat = bodyFatList[0]
                mView?.weightAndImpedance(lastBodyFat)
                val height = UserPrefs.getInstance().height.toInt()
                val sex = UserPrefs.getInstance().sex
                val age = UserPrefs.getInstance().age
                val ppUserModel = buildPPUserModel(height, sex, age)
                Logger.log("dev_ 3333")
                mView?.initMeasureBodyData(lastBodyFat)
                Logger.debug("onEvent(List<BodyFat> bodyFatList): bodyFatLast=$lastBodyFat")
                EventBus.getDefault().post("REFRESH_CURVE_DATA")
            }
        }
    }

    /**
     * Handles one pushed WiFi reading; any code other than 2003 is ignored. The reading is checked
     * by verifyData and filed under memberId if that is non-empty, otherwise under uid. It is
     * computed with that person's stored profile, or the prefs when none is stored, and saved if
     * its infoId is new. It is always uploaded, but shown only when it belongs to the logged-in
     * user.
     */
    fun onWifiLongLinkData(normalDataBean: WifiLongLinkNormalDataBean) {
        var uid: String? = null
        if (normalDataBean.code == 2003) {
            var dataBean = normalDataBean.data
            if (dataBean != null) {
                dataBean = WifiUnclaimService.verifyData(dataBean)
            }
            if (dataBean == null) {
                Logger.debug("onEvent(WifiLongLinkNormalDataBean normalDataBean): dataBean == null")
                return
            }
            uid = dataBean.uid
            // A non-empty memberId wins over uid, e.g. uid "A" with memberId "B" is saved, hinted
            // and checked as "B".
            if (dataBean.memberId != null && dataBean.memberId.length != 0) uid =
                dataBean.memberId
            if (uid == null) {
                Logger.debug("onEvent(WifiLongLinkNormalDataBean normalDataBean): uid == null")
                return
            }
            val userDB = UserInfoDbManager.getInstance().queryUserInfo(uid)
            // Model name and accuracy come only from sn and mac; unlike saveWifiNormalData, the
            // stored device record is not consulted.
            val modelName = ScaleUtil.getModelName(dataBean.sn)
            val accuracyType = ScaleUtil.getAccuracyType(dataBean.sn, dataBean.mac)
            val deviceModel = PPDeviceModel(modelName, modelName)
            var bodyFatModel: PPBodyFatModel
            if (userDB != null) {
                val ppUserModel = buildPPUserModel(
                    userDB.heightCm.toInt(),
                    userDB.sex, userDB.age
                )
                bodyFatModel = PPBodyFatModel(
                    dataBean.weight,
                    dataBean.impedance,
                    ppUserModel,
                    deviceModel,
                    PPUnitType.Unit_KG
                )
            } else {
                // Height is truncated to Int, e.g. 175.8 cm becomes 175.
                val height = UserPrefs.getInstance().height.toInt()
                val sex = UserPrefs.getInstance().sex
                val age = UserPrefs.getInstance().age
                val ppUserModel = buildPPUserModel(height, sex, age)
                bodyFatModel = PPBodyFatModel(
                    dataBean.weight,
                    dataBean.impedance,
                    ppUserModel,
                    deviceModel,
                    PPUnitType.Unit_KG
                )
            }
            var infoId: String? = dataBean.infoId
            // A reading without infoId gets a random UUID, so existsByInfoId will not match an
            // earlier save of the same reading.
            if (infoId == null) infoId = UUID.randomUUID().toString()

            val ua = dataBean.heartRate
            val remoteName = ScaleUtil.getRemoteName(dataBean.sn)
            val bodyFat = WifiBodyFat()
            // The timestamp string is parsed with toLong, which throws for a non-numeric value
            // before anything is saved or uploaded.
            val fat = BodyFatFactory.create(
                bodyFatModel,
                dataBean.timestamp.toLong(),
                infoId, uid, ua, remoteName
            )
            fat.accuracyType = accuracyType
            bodyFat.bodyFat = fat
            // The hint for another user appears only when the record is newly saved, but a
            // repeated push is still uploaded and still rings.
            if (!BodyFatService.existsByInfoId(fat)) {
                BodyFatService.saveBodyFat(fat)
                if (uid != UserPrefs.getInstance().uid) {
                    //提示为xxx用户保存测量数据
                    mView?.hintUserHaveNewData(userDB)
                }
            }
            val wifiBodyFats: MutableList<WifiBodyFat> = ArrayList()
            val showBodyFats = ArrayList<BodyFat>()
            wifiBodyFats.add(bodyFat)
            showBodyFats.add(fat)
            // Serialization errors are caught and printed so the display and ringtone below still
            // run.
            try {
                val json = MyApplication.getGson().toJson(wifiBodyFats)
                uploadWifiData(showBodyFats, json)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Logger.log("dev_ 000")
            // Another member's reading is saved and uploaded but never replaces the home display
            // or refreshes the curve.
            if (uid == UserPrefs.getInstance().uid) {
                mView?.initMeasureBodyData(fat)
                EventBus.getDefault().post("REFRESH_CURVE_DATA")
            }
            mView?.ringToneRemider()
        }
    }

    /**
     * Posts userId through submitMapRequest and passes obj to hasGroup only when code is 200; obj
     * may be null.
     */
    fun loadHasGroup(userId: String) {
        val maps = HashMap<String, String?>()
        maps["userId"] = userId
        ServerApi.getInstance()
            .submitMapRequest(maps, object : HttpCallback2() {
                override fun onError(ks: HttpResponse<String>) {
                    super.onError(ks)
                }

                override fun onSuccess(ks: HttpResponse<String>) {
                    // BaseVoIntegerTypeReference keeps the generic Int? type, so obj is parsed as
                    // an Integer rather than a raw JSON value.
                    val baseVo = JSON.parseObject(
                        ks.body(),
                        BaseVoIntegerTypeReference()
                    )!!
                    if (baseVo.code == 200) {
                        mView?.hasGroup(baseVo.obj)
                    }
                }
            })
    }

    fun openHealthTool(item: BodyItem) {
        mView?.healthToolOpen(item)
    }

    //\u83b7\u53d6\u4e3b\u9875\u6570\u636e
    fun loadHomeData() {
        // Fetches home data for the logged-in uid and user type. A user block with a non-empty
        // userName overwrites the profile in UserPrefs and refreshes the person info. An empty
        // userName returns early, so the bodyFat in the same reply is ignored too.
        val uid = UserPrefs.getInstance().uid
        val userType = UserPrefs.getInstance().userType.toString()
        ServerApi.getInstance()
            .getHomeData(uid, userType, context, object : HttpCallback2() {
                override fun onSuccess(ks: HttpResponse<String>) {
                    val homeDataEntity = MyApplication.getGson()
                        .fromJson(ks.body(), HomeDataEntity::class.java)
                    if (homeDataEntity != null && homeDataEntity.code == 200 && homeDataEntity.obj != null) {
                        val individualize = homeDataEntity.obj.user
                        val userPrefs = UserPrefs.getInstance()
                        if (individualize != null && userPrefs != null) {
                            if (TextUtils.isEmpty(individualize.userName)) return
                            // uid is replaced by the reply's value, so every later call that reads
                            // UserPrefs uses the server's uid.
                            userPrefs.setUid(individualize.uid)
                            userPrefs.setUserType(individualize.userType)
                            userPrefs.setUsername(individualize.userName)
                            userPrefs.setAge(individualize.age)
                            userPrefs.setHeight(individualize.heightCm.toFloat())
                            userPrefs.setBirthTimestamp(individualize.timeStamp)
                            userPrefs.setEmail(individualize.email)
                            userPrefs.setSex(individualize.sex)
                            userPrefs.setImgUrl(individualize.headImage)
                            userPrefs.setUsername(individualize.userName)
                            userPrefs.setUserType(individualize.userType)
                            userPrefs.setTargetWeight(individualize.targetWeightKg)
                            mView?.initPersonInfoFromPresenter()
                        }
                        // lastBodyFat is replaced even when the reply has no bodyFat, but the view
                        // is updated only for a non-null record.
                        val fat = homeDataEntity.obj.bodyFat
                        lastBodyFat = fat
                        if (fat != null) {
                            mView?.weightAndImpedanceIsNull(fat)
                            Logger.log("dev_ 8888")
                            mView?.initMeasureBodyData(lastBodyFat!!)
                        }
                    }
                }
            })
    }

    /**
     * Shows the latest local record for the logged-in uid. With none, it requests home data when
     * logged in, whose reply arrives later. Meanwhile it passes null to weightAndImpedance and a
     * new empty BodyFat to initMeasureBodyData. uploadWifiData calls it again after every
     * successful upload.
     */
    fun loadLatestMeasurement() {
        val userPrefs = UserPrefs.getInstance()
        val lastBodyFat = BodyFatService.findLatestRecord(userPrefs.uid)
        if (lastBodyFat == null) {
            if (userPrefs.isLoginStatus) {
                loadHomeData()
            }
            mView?.weightAndImpedance(lastBodyFat)
        } else {
            mView?.weightAndImpedance(lastBodyFat)
        }
        // Exceptions thrown by the view are caught and printed so the caller, including the upload
        // callback, continues.
        try {
            if (lastBodyFat != null) {
                this.lastBodyFat = lastBodyFat
            } else {
                // A new empty BodyFat is used so initMeasureBodyData always gets a non-null
                // record.
                this.lastBodyFat = BodyFat()
                Logger.debug("处理测量数据时报错")
            }
            mView?.initMeasureBodyData(this.lastBodyFat!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns server readings into BodyFat records. Each one with a new infoId is saved, and every
     * one is uploaded in its own request.
     */
    fun saveWifiNormalData(objBeans: List<WifiNormal2UpdateDataBean.ObjBean>) {
        val uid = UserPrefs.getInstance().uid
        val databean = UserInfoDbManager.getInstance().queryUserInfo(uid)
        // Every bean is calculated with the logged-in user's stored profile (or the prefs when no
        // profile is stored), whatever uid the scale reported.
        val ppUserModel = if (databean != null) buildPPUserModel(
            databean.heightCm.toInt(),
            databean.sex, databean.age
        ) else buildPPUserModel(
            UserPrefs.getInstance().height.toInt(),
            UserPrefs.getInstance().sex, UserPrefs.getInstance().age
        )
        for (bean in objBeans) {
            val modelName = ScaleUtil.getModelName(
                bean.sn
            )
            var accuracyType = ScaleUtil.getAccuracyType(
                bean.sn, bean.mac
            )
            val deviceModel: PPDeviceModel
            val info = DeviceInfoDbHelper.getInstance()
                .queryBySn(bean.sn)
            // A device known by sn overrides the accuracy type from ScaleUtil and supplies
            // address, name and scaleType. An unknown device uses the model name for both fields.
            if (info != null) {
                val scaleType = info.scaleType
                accuracyType = info.accuracyType
                deviceModel = PPDeviceModel(info.address, info.name)
                deviceModel.scaleType = scaleType
            } else {
                deviceModel = PPDeviceModel(modelName, modelName)
            }
            val bodyFatModel = PPBodyFatModel(
                bean.weightKg,
                bean.impedance,
                ppUserModel,
                deviceModel,
                PPUnitType.Unit_KG
            )
            var infoId = bean.infoId
            if (infoId == null) {
                infoId = UUID.randomUUID().toString()
            }
            val remoteName = ScaleUtil.getRemoteName(
                bean.sn
            )
            val bodyFat = WifiBodyFat()
            // toLong throws on a non-numeric string. Both branches give the same time, and the
            // "UTC-0" branch also rewrites bean.timeStamp, e.g. "0042" to "42".
            var time = bean.timeStamp.toLong()
            if (info != null && info.modelNumber != null && info.modelNumber == "UTC-0") {
                val timeStamp = bean.timeStamp
                bean.timeStamp = timeStamp.toLong().toString()
                time = timeStamp.toLong()
            }
            // Every record is filed under the logged-in uid.
            val fat = BodyFatFactory.create(
                bodyFatModel,
                time,
                infoId, uid,
                bean.heartRate,
                remoteName
            )
            fat.accuracyType = accuracyType
            bodyFat.bodyFat = fat
            // The upload below runs even when a record with this infoId already exists locally.
            if (!BodyFatService.existsByInfoId(fat)) {
                BodyFatService.saveBodyFat(fat)
            }
            // showBodyFats and wifiBodyFats hold only this bean.
            // For example, with three beans each upload sends one record in its JSON and its
            // callback flags only that one.
            val showBodyFats = ArrayList<BodyFat>()
            val wifiBodyFats = ArrayList<WifiBodyFat>()
            showBodyFats.add(fat)
            wifiBodyFats.add(bodyFat)
            val json = MyApplication.getGson().toJson(wifiBodyFats)
            uploadWifiData(showBodyFats, json)
        }
    }

    /**
     * Reads the stored score-cancel value, using an empty string when it is null, and returns
     * BodyFatTrend.isWeightDecreasing for the device name and that value. context!! throws when
     * context is null.
     */
    fun checkDeviceName(deviceName: String): Boolean {
        val set =
            ScoreDialogHelper.readScoreCancel(
                context!!
            ) ?: ""
        return BodyFatTrend.isWeightDecreasing(deviceName, set)
    }

    /**
     * Sends the JSON and updates the given records by the result. Null data returns before any
     * request and leaves the records untouched.
     */
    fun uploadWifiData(showBodyFats: ArrayList<BodyFat>, data: String?) {

        if (data == null) {
            return
        }
        val api = ServerApi.getInstance()
        api.updateWifiNormalData(data, context, object : HttpCallback2() {
            override fun onError(ks: HttpResponse<String>) {
                super.onError(ks)
                Logger.debug("updateWifiNormalData():response=" + ks.exception.message)
                if (showBodyFats.isNotEmpty()) {
                    if (showBodyFats.size > 0) {
                        val showBodyFat = showBodyFats
                        for (bodyFat in showBodyFat) {
                            // On error each record gets flag 0 in memory only. Unlike the success
                            // path, it is not written back with updateBodyFat2, but it is still
                            // synced.
                            bodyFat.flag = 0
                            syncBodyFatToSettings(bodyFat)
                        }
                    }
                }
            }

            override fun onSuccess(ks: HttpResponse<String>) {
                //上传到服务器的数据 修改标记位
                val comMsgCode = MyApplication.getGson()
                    .fromJson(ks.body(), ComMsgCode::class.java)
                Logger.debug("updateWifiNormalData():comMsgCode-->$comMsgCode")
                // Only code 200 counts as success. Any other reply, or a body that does not parse,
                // leaves the records with no flag change and no sync.
                if (comMsgCode != null && comMsgCode.code == 200) {
                    for (bodyFat in showBodyFats) {
                        bodyFat.flag = 1
                        BodyFatService.updateBodyFat2(bodyFat)
                        syncBodyFatToSettings(bodyFat)
                    }

                    //查询数据库中是否有记录
                    //刷新首页曲线
                    loadLatestMeasurement()
                    EventBus.getDefault().post("REFRESH_CURVE_DATA")
                }
            }
        })
    }
}
