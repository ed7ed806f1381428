/*
 * Orders BodyFat records by timeStamp through DateTimeUtils.compare. It passes the second record's
 * timestamp first, so sorting runs opposite to that method's order. INSTANCE is shared.
 */
package unnamed

import com.dornenex.android.db.bean.BodyFat

import java.util.Comparator

class BodyFatTimeComparator private constructor() : Comparator<BodyFat> {
    override fun compare(headBodyFat: BodyFat, previousBodyFat: BodyFat): Int {
        val previousTimestamp = headBodyFat.timeStamp
        val headTimestamp = previousBodyFat.timeStamp
        return DateTimeUtils.compare(
            headTimestamp,
            previousTimestamp
        )
    }

    companion object {
        val INSTANCE = BodyFatTimeComparator()
    }
}
