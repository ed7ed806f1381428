/*
 * Caches weight readings reported by the scale's history listener, sorts them into matched and
 * unmatched lists, and later drops near-duplicates against the database before saving or showing
 * them. startHistroyListener must run first: its clearCaches call makes both cache lists non-null
 * before onHistoryData adds to them with !!. Each reading sets needSync, so the next
 * syncOfflineData call saves matched readings for their users and posts unmatched ones as a sticky
 * event before opening the history screen. Both filters drop a reading whose weight equals the
 * WeightRecorder values within 12 time units, or a database record's weight within 4.
 */
package unnamed

import android.content.Context
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.bean.DeviceInfo
import com.dornenex.healthu.entity.WeightOfflineBean
import com.dornenex.healthu.ui.activity.AdoreDataActivity
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

/**
 * 秤离线历史数据的缓存、去重与同步
 *
 */
object HistoryDataManager {
    /**
     * Readings with zero or several candidate users; null until clearCaches runs.
     */
    private var historyBodyFats: ArrayList<BodyFat>? = null
    /**
     * Readings assigned to exactly one user, each paired with that user's uid.
     */
    private var offlineWeights: ArrayList<WeightOfflineBean>? = null

    // 是否需要同步
    private var needSync = false


    /**
     * Returns the input unchanged when it is null or dbList is null or empty; otherwise returns a
     * new list of survivors in reverse input order, since the scan runs from the last index down.
     */
    fun filterWeightDuplicates(
        fastMatchBodyFatArrayList: ArrayList<WeightOfflineBean>?, dbList: List<BodyFat>?
    ): ArrayList<WeightOfflineBean>? {
        val tempList = ArrayList<WeightOfflineBean>()
        dbList?.let {
            if (it.isNotEmpty() && fastMatchBodyFatArrayList != null) {
                for (index in fastMatchBodyFatArrayList.indices.reversed()) {
                    val bean = fastMatchBodyFatArrayList[index]

                    // Used as it is, while database timeStamp values are divided by 1000 before
                    // the comparison.
                    val currentMills = bean.peopleGeneral.timeStamp
                    var isRepeat = false

//                     lastTimeSec 和 lastWeightKg 是一个缓存，里面记录是上次有效的数据
                    //  判断是否和上次有效的数据一样，一样就舍弃
                    if (abs(currentMills - WeightRecorder.lastTime) <= 12
                        && WeightRecorder.lastWeightKg == bean.peopleGeneral.weightKg
                    ) {
                        isRepeat = true
                        Logger.log("liyp_ filterHistory5 重复数据")
                    }

                    if (!isRepeat) {
                        // The loop does not stop at the first match; isRepeat only ever goes from
                        // false to true.
                        val iterator = it.iterator()
                        while (iterator.hasNext()) {
                            val lastBodyFat = iterator.next()
                            val lastWeightKg = lastBodyFat.weightKg
                            val lastTimeMills = lastBodyFat.timeStamp / 1000

                            Logger.log(
                                "liyp_ filterHistory5 lastTimeMills = $lastTimeMills " +
                                        "currentMills = $currentMills " +
                                        "lastWeightKg = $lastWeightKg " +
                                        "currentKg = ${bean.peopleGeneral.weightKg}"
                            )
                            // Example: current 1000 and a database timeStamp of 1002500 giving
                            // 1002 differ by 2, within 4, so with equal weights the entry is
                            // dropped.
                            if (abs(currentMills - lastTimeMills) <= 4 && lastWeightKg == bean.peopleGeneral.weightKg) {
                                Logger.log("liyp_ filterHistory5 重复数据")
                                isRepeat = true
                            }
                        }
                    }

                    if (!isRepeat) {
                        tempList.add(bean)
                        Logger.log("liyp_ filterHistory5 add list")
                    }
                }
            } else {
                return fastMatchBodyFatArrayList
            }
        } ?: return fastMatchBodyFatArrayList

        return tempList
    }

    /**
     * Synchronized on the object, so calls to this method run one at a time;
     * filterWeightDuplicates has no such lock.
     */
    @Synchronized
    fun filterBodyFatDuplicates(
        historyList: ArrayList<BodyFat>?,
        dbList: List<BodyFat>?
    ): ArrayList<BodyFat>? {
        // First-pass survivors, in reverse historyList order because the loop walks indices
        // downward.
        val bodyFatsHistory = ArrayList<BodyFat>()
        dbList?.let {
            if (it.isNotEmpty() && historyList != null) {
                for (index in historyList.indices.reversed()) {
                    val bodyFat = historyList[index]
                    var isRepeat = false

                    val currentMills = bodyFat.timeStamp / 1000

                    // 和上次有效的数据一样就舍弃
                    //  否则判断是否和数据库中最近的数据一样，一样就舍弃
                    if (abs(currentMills - WeightRecorder.lastTime) <= 12
                        && WeightRecorder.lastWeightKg == bodyFat.weightKg
                    ) {
                        isRepeat = true
                        Logger.log("liyp_ filterMatchData 重复数据")
                    } else {
                        // Every database record is checked; one match with equal weight within 4
                        // seconds marks the reading.
                        for (lastBodyFat in it) {
                            val lastWeightKg = lastBodyFat.weightKg
                            val lastTimeMills = lastBodyFat.timeStamp / 1000

                            Logger.log(
                                "liyp_ filterMatchHistory5 lastTimeMills = $lastTimeMills " +
                                        "currentMills = $currentMills " +
                                        "lastWeightKg = $lastWeightKg " +
                                        "currentKg = ${bodyFat.weightKg}"
                            )
                            if (abs(currentMills - lastTimeMills) <= 4 && lastWeightKg == bodyFat.weightKg) {
                                Logger.log("liyp_ filterMatchHistory5 重复数据")
                                isRepeat = true
                            }
                        }
                    }

                    if (!isRepeat) {
                        bodyFatsHistory.add(bodyFat)
                        Logger.log("liyp_ filterMatchHistory5 add list")
                    }
                }
            } else {
                // A null or empty dbList skips both passes, so no in-list deduplication happens
                // either and historyList comes back as given.
                return historyList
            }
        } ?: return historyList

        val finalList = ArrayList<BodyFat>()

        // Reversing again puts finalList back in historyList order. An entry is dropped when an
        // earlier one in bodyFatsHistory, which is later in historyList, has the same weight and a
        // timeStamp within 4 seconds. So of such a pair, the later record survives.
        for (i in bodyFatsHistory.indices.reversed()) {
            val bodyFat = bodyFatsHistory[i]
            var isRepeat = false
            val currMills = bodyFat.timeStamp / 1000
            val currKg = bodyFat.weightKg

            for (j in bodyFatsHistory.indices) {
                if (j >= i) break
                val temBodyFat = bodyFatsHistory[j]

                // Example: times 100 and 103 seconds with equal weight differ by 3, so the entry
                // at the larger index i is dropped and the one at j kept.
                if (abs(temBodyFat.timeStamp / 1000 - currMills) <= 4 && temBodyFat.weightKg == currKg) {
                    isRepeat = true
                    Logger.log("liyp_ filterMatchHistory5 重复数据")
                }
            }

            if (!isRepeat) {
                finalList.add(bodyFat)
            }
        }

        return finalList
    }

    /**
     * Reuses existing lists instead of replacing them, and guarantees both are non-null for the !!
     * adds in HistoryListener.
     */
    fun clearCaches(){
        if (historyBodyFats == null) {
            historyBodyFats = ArrayList()
        } else {
            historyBodyFats!!.clear()
        }

        if (offlineWeights == null) {
            offlineWeights = ArrayList()
        } else {
            offlineWeights!!.clear()
        }
    }

    fun syncOfflineData(mContext: Context) {
        // The flag is cleared before the work, so another call does nothing until onHistoryData
        // sets it again; the caches are not cleared here.
        if (needSync) {
            needSync = false

            //同步已匹配数据
            val lists =
                BodyFatService.getRecentBodyFats(UserPrefs.get().uid,10)
            // The ten most recent database records of the current user are the only reference for
            // both filters.
            offlineWeights?.let { historyList ->
                if (historyList.isNotEmpty()) {
                    val list = filterWeightDuplicates(offlineWeights, lists)
                    if (!list.isNullOrEmpty()) {
                        for (bodyFat in list) {
                            // Saved for the uid chosen in onHistoryData, together with the current
                            // user's prefs object.
                            BodyFatHelper.saveForUser(
                                mContext,
                                bodyFat.peopleGeneral,
                                UserPrefs.get(),
                                bodyFat.matchUid, null
                            )
                        }
                    }
                }
            }


            //同步未匹配数据
            historyBodyFats?.let { historyList ->
                if (historyList.isNotEmpty()) {
                    val list = filterBodyFatDuplicates(historyBodyFats, lists)
                    if (!list.isNullOrEmpty()) {
                        // Posted sticky so the screen opened next can still receive the list after
                        // it subscribes.
                        EventBus.getDefault().postSticky(list)
                        //跳转到历史数据界面
                        ActivityNavigator2.startPage(mContext, AdoreDataActivity::class.java)
                    }
                }
            }

        }
    }

    fun setNeedSync(needSync: Boolean) {
        HistoryDataManager.needSync = needSync
    }

    /**
     * Must run before any history data arrives, because onHistoryData adds to the lists that
     * clearCaches creates.
     */
    fun startHistroyListener(callback: HistoryCallback?) {
        // 确保开始编写测量结果之前先清空缓存
        clearCaches()
        ScaleManager.getInstance()
            .setOnHistoryDataListener(HistoryListener(callback))
    }

    /**
     * Each reading marks sync as needed and goes into one cache; onHistoryEnd only notifies the
     * callback, which may be null.
     */
    private class HistoryListener(private val callback: HistoryCallback?) : ScaleHistoryListener {
        override fun onHistoryEnd() {
            Logger.log("monitorHistoryData 历史数据结束")
            callback?.onFinished()
        }

        /**
         * 历史数据
         * @param bodyFat              温馨提示：体重单位是 kg
         */
        override fun onHistoryData(bodyFat: BodyFat, deviceInfo: DeviceInfo) {
            Logger.log("monitorHistoryData weightKg = ${bodyFat.weightKg}")
            setNeedSync(true)
            // Every stored user's uid, each compared with that user's latest weight.
            val uids =
                UserInfoDbManager.getInstance().userInfoList.map { userInfo ->
                    userInfo.uid
                }

            var uid: String? = null
            var count = 0

            for (u in uids) {
                val weightKg = BodyFatService.getLatestWeightKg(u)
                // Strictly under 2 kg: with a reading of 60.0 and latest weights 59.0, 61.5 and
                // 70.0, the first two count, so count is 2 and the reading stays unassigned.
                if (abs(bodyFat.weightKg - weightKg) < 2) {
                    count += 1
                }
                // Keeps the first matching uid; later matches raise count but never replace it.
                if (count == 1 && uid == null) {
                    uid = u
                }
            }



            // A record is assigned only with exactly one candidate. Zero or several candidates
            // send it to historyBodyFats. The scan computed the reading for the current user; another
            // member gets it computed for them.
            if (count == 1) {
                // uid is non-null here, because count reaching 1 always sets it in the same
                // iteration.
                val own = if (uid == UserPrefs.get().uid) bodyFat else BodyFatFactory.forUser(bodyFat, UserInfoDbManager.getInstance().queryUser(uid))
                offlineWeights!!.add(WeightOfflineBean(own, uid))
            } else {
                historyBodyFats!!.add(bodyFat)
            }
        }
    }

    /**
     * Called once the scale reports the end of its history data.
     */
    interface HistoryCallback {
        fun onFinished()
    }
}
