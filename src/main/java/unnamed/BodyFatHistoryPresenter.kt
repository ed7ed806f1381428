/*
 * Loads body-fat records from the local store or the server and reduces them, for the view, to the
 * latest record per day or per 30-day bucket. Server results fill records, which is cleared when a
 * server request starts, and the local date filter and getAllRecords both read that same list. If
 * the view reference has been released, results are dropped without notice.
 */
package unnamed

import android.content.Context
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.healthu.application.MyApplication
import com.dornenex.healthu.entity.BodyFatEntity
import java.text.SimpleDateFormat
import java.util.Comparator

class BodyFatHistoryPresenter : BasePresenter<BodyFatHistoryView>() {
    private val records = mutableListOf<BodyFat>()

    // Keeps the latest record of each day
    fun latestPerDay(list: List<BodyFat>): List<BodyFat> {
        // Sorting by ascending timestamp makes the last entry of each bucket its latest record,
        // and groupBy keeps first-seen order, so the output runs from the oldest day to the
        // newest.
        val idTimePairs = list.sortedWith(BodyFatTimeComparator())
            .map { it.infoId to it.timeStamp }
        // Days are counted from the epoch in 86,400,000 ms steps, so buckets split at UTC
        // midnight: timestamps 1,000 and 86,400,500 fall in days 0 and 1. Each kept id maps back
        // to the first record with that id in the input list.
        return idTimePairs.groupBy { it.second / (24 * 60 * 60 * 1000) }
            .map { it.value.last().first }
            .mapNotNull { id -> list.firstOrNull { it.infoId == id } }
    }

    // Keeps the latest record of each 30-day period
    fun latestPerPeriod(list: List<BodyFat>): List<BodyFat> {
        val idTimePairs = list.sortedWith(BodyFatTimeComparatorAlt())
            .map { it.infoId to it.timeStamp }
        // The Long literal matters here: 30 days is 2,592,000,000 ms, which is above Int's
        // maximum. Buckets are fixed spans counted from the epoch, not calendar months.
        return idTimePairs.groupBy { it.second / (24L * 60 * 60 * 1000 * 30) }
            .map { it.value.last().first }
            .mapNotNull { id -> list.firstOrNull { it.infoId == id } }
    }

    internal class BodyFatTimeComparator : Comparator<BodyFat> {
        override fun compare(o1: BodyFat, o2: BodyFat): Int = compareValues(o1.timeStamp, o2.timeStamp)
    }

    internal class BodyFatTimeComparatorAlt : Comparator<BodyFat> {
        override fun compare(o1: BodyFat, o2: BodyFat): Int = compareValues(o1.timeStamp, o2.timeStamp)
    }

    /**
     * Returns the live list itself, so callers see any later clears and additions.
     */
    fun getAllRecords(): List<BodyFat> = records

    @JvmOverloads
    fun queryBetweenDates(startDate: String, endDate: String, isLocal: Boolean) {
        if (isLocal) {
            // Empty bounds return without notifying the view, and a string that does not match the
            // two-space pattern makes parse throw.
            if (startDate.isEmpty() || endDate.isEmpty()) return
            val formatter = SimpleDateFormat("yyyy/MM/dd  HH:mm:ss")
            val fromMs = formatter.parse(startDate).time
            val toMs = formatter.parse(endDate).time
            val result = records.filter {
                val ts = it.timeStamp
                // The end bound is moved one day forward and kept exclusive, so an end date given
                // at midnight includes that whole day.
                ts >= fromMs && ts < toMs + 24 * 60 * 60 * 1000
            }
            getViewReference()?.get()?.onGetSelectDataSuccess(ArrayList(result))
        } else {
            val uid = UserPrefs.get().uid
            val data = BodyFatService.queryRawByDateRange(uid, startDate, endDate)
            getViewReference()?.get()?.onGetSelectDataSuccess(data)
        }
    }

    @JvmOverloads
    fun queryBodyFat(userId: String, timeMode: Int, daysBack: Int, fromServer: Boolean, context: Context) {
        if (!fromServer) {
            val cached = BodyFatService.getBodyFatsByUid(userId) ?: ArrayList()
            if (timeMode == 3) {
                getViewReference()?.get()?.onQueryBodyFatSuccess(ArrayList(latestPerPeriod(cached)))
            } else {
                getViewReference()?.get()?.onQueryBodyFatSuccess(ArrayList(latestPerDay(cached)))
            }
        } else {
            // Because this happens before the request, getAllRecords and local filtering see an
            // empty list until the callback fills it.
            records.clear()
            val callback = object : HttpCallback2() {
                override fun onSuccess(response: HttpResponse<String>) {
                    val parsed = MyApplication.getGson().fromJson(response.body().toString(), BodyFatEntity::class.java)
                    if (parsed.getCode() == 200) {
                        try {
                            val entities = parsed.getObj().getList()
                            val converted = entities.map { entity: BodyFatEntity.ObjBean.ListBean -> BodyFatHelper.toBodyFat(entity) }
                            records.addAll(converted)
                            BodyFatService.saveBodyFats(converted)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }
                        if (timeMode == 3) {
                            getViewReference()?.get()?.onQueryBodyFatSuccess(ArrayList(latestPerPeriod(records)))
                        } else {
                            getViewReference()?.get()?.onQueryBodyFatSuccess(ArrayList(latestPerDay(records)))
                        }
                    }
                }
            }
            ServerApi.getInstance().getAllWeightHistory(userId, context, callback)
        }
    }
}
