/*
 * Decides whether a user's weight has been trending down since a given timestamp. It runs a raw
 * SQL query over the body-fat table that keeps one row per local calendar day, newest first, and
 * compares the weights of the first and last rows. readBodyFat turns each cursor row into a
 * BodyFat by column position, which only works because SELECT * returns the columns in the order
 * it expects, starting at offset 0. A failed query is printed and treated as having no rows, so
 * the result is false.
 */
package unnamed

import android.database.Cursor
import android.text.TextUtils
import com.dornenex.android.db.bean.BodyFat
import com.dornenex.android.db.dao.BodyFatDao
import java.util.regex.Pattern

/**
 * 体重变化趋势。
 * 按天分组的称重记录不少于 7 条，且最新体重低于最早体重时视为体重下降。
 */
object BodyFatTrend {

    /** True = 体重下行趋势（体重降低）。从 time 起按天分组，记录不少于 7 条才判断。 */
    fun isWeightDecreasing(uid: String, time: String): Boolean {
        if (TextUtils.isEmpty(time)) return false
        // This rejects only strings with no digit at all. Anything else that is not a Long is
        // rejected below.
        if (Pattern.matches("[^0-9]+", time)) return false
        val session = UserSessionManager.getInstance().daoSession
        val tableName: String = BodyFatDao.TABLENAME
        val timeColumn: String = BodyFatDao.Properties.TimeStamp.columnName
        val userIdColumn: String = BodyFatDao.Properties.Uid.columnName
        // Rejects strings with digits that still do not parse, such as "12a", and values too large
        // for a Long.
        val timeStampLong = time.toLongOrNull() ?: return false
        // The time is formatted into the SQL as a parsed Long, so only digits reach the text,
        // while uid is bound as a parameter. Timestamps are divided by 1000 to turn milliseconds
        // into seconds before grouping by local date. Which row of a day is returned is left to
        // SQLite.
        val mDateQuerySql = String.format(
            "SELECT * FROM %1\$s WHERE %2\$s >= %3\$s AND %4\$s=? GROUP BY date(CAST(%2\$s AS INTEGER)/1000,'unixepoch','localtime') ORDER BY %2\$s DESC",
            tableName,
            timeColumn,
            timeStampLong,
            userIdColumn
        )
        val bodyFatList: MutableList<BodyFat> = ArrayList()
        try {
            session.getDatabase().rawQuery(mDateQuerySql, arrayOf(uid)).use { cursor ->
                while (cursor.moveToNext()) {
                    bodyFatList.add(readBodyFat(cursor, 0))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Counts days, not weigh-ins: ten records spread over 6 distinct days still give false.
        if (bodyFatList.size < 7) return false
        val latest = bodyFatList[0].weightKg            // 最新体重
        val earliest = bodyFatList[bodyFatList.size - 1].weightKg // 最早体重
        // Example: newest day 70.0 kg against oldest day 72.5 kg gives true, while equal weights
        // give false.
        return latest < earliest
    }

    /**
     * 按 BodyFatDao 的列顺序从 cursor 的 offset 处读取一条 BodyFat。
     */
    fun readBodyFat(cursor: Cursor, offset: Int): BodyFat {
        // Positions 0 to 31 are read relative to offset. Only columns 0, 1, 2, 24 and 25 are
        // checked for null; the rest are read straight as numbers.
        val entity = BodyFat(
            if (cursor.isNull(offset + 0)) null else cursor.getLong(offset + 0),
            if (cursor.isNull(offset + 1)) null else cursor.getString(offset + 1),
            if (cursor.isNull(offset + 2)) null else cursor.getString(offset + 2),
            cursor.getDouble(offset + 3),
            cursor.getDouble(offset + 4),
            cursor.getDouble(offset + 5),
            cursor.getInt(offset + 6),
            cursor.getDouble(offset + 7),
            cursor.getDouble(offset + 8),
            cursor.getDouble(offset + 9),
            cursor.getDouble(offset + 10),
            cursor.getInt(offset + 11),
            cursor.getDouble(offset + 12),
            cursor.getInt(offset + 13),
            cursor.getInt(offset + 14),
            cursor.getInt(offset + 15),
            cursor.getDouble(offset + 16),
            cursor.getDouble(offset + 17),
            cursor.getInt(offset + 18),
            cursor.getDouble(offset + 19),
            cursor.getInt(offset + 20),
            cursor.getInt(offset + 21),
            cursor.getInt(offset + 22),
            cursor.getLong(offset + 23),
            if (cursor.isNull(offset + 24)) null else cursor.getString(offset + 24),
            if (cursor.isNull(offset + 25)) null else cursor.getString(offset + 25),
            cursor.getDouble(offset + 26),
            cursor.getDouble(offset + 27),
            cursor.getInt(offset + 28),
            cursor.getInt(offset + 29),
            cursor.getInt(offset + 30),
            cursor.getInt(offset + 31)
        )
        return entity
    }
}
