/*
 * Wraps greenDAO access to the BOUNDARY table for the current session: deleting and saving
 * body-measurement rows, querying them, and raw SQL for per-day chart points, a single target
 * value and the latest value of each measure. Every method first checks UserSessionManager's
 * DaoSession, and without one it does nothing or returns null, an empty list or a default object.
 * Rows are split by TYPE, where 0 is the target row used by the target methods and 1 is a recorded
 * measurement. They are also split by FLAG, where 0 selects rows queued for sync and -1 rows
 * marked deleted. getMeasureProperties fixes the 0 to 10 index order that the chart, target and
 * latest-measure queries all depend on.
 */
package com.dornenex.android.db.service;

import android.database.Cursor;

import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.dao.BoundaryDao;
import com.dornenex.android.db.vo.BoundaryExtends;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

import unnamed.UserSessionManager;

/**
 * 围度的操作
 */
public class BoundaryService {

    /**
     * 删除所有数据
     */
    public static void deleteAllBoundaries() {
        // Without a DaoSession there is no database to touch, so this method and the others below
        // silently do nothing.
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            UserSessionManager.getInstance().getDaoSession().getBoundaryDao().deleteAll();
        }
    }

    /**
     * 删除类型不为0（非目标）的围度
     */
    public static void deleteNonZeroTypeBoundaries() {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            AbstractDao<Boundary, ?> boundaryDao = UserSessionManager.getInstance().getDaoSession().getBoundaryDao();

            //get objects to be deleted
            List<Boundary> lstBoundary = boundaryDao.queryBuilder()
                    .where(BoundaryDao.Properties.Type.notEq(0))
                    .list();

            // The matching rows are loaded first and then deleted in one transaction; the query
            // has no uid condition, so rows of every user are removed, and an empty match deletes
            // nothing.
            boundaryDao.deleteInTx(lstBoundary);
        }
    }

    /**
     * 删除目标围度
     */
    public static void deleteZeroTypeBoundaries() {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            AbstractDao<Boundary, ?> boundaryDao = UserSessionManager.getInstance().getDaoSession().getBoundaryDao();

            //get objects to be deleted
            List<Boundary> lstBoundary = boundaryDao.queryBuilder()
                    .where(BoundaryDao.Properties.Type.eq(0))
                    .list();

            // Like the non-zero case, this removes type 0 rows for all users, not just one uid.
            boundaryDao.deleteInTx(lstBoundary);
        }
    }

    /**
     * 删除指定的围度
     *
     * @param lstBoundized 待删除的围度
     */
    public static synchronized void deleteBoundaries(List<Boundary> lstBoundized) {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // Rows are deleted by key in one transaction; the static synchronized lock is shared
            // with saveBoundaries, so the two never run at the same time.
            UserSessionManager.getInstance().getDaoSession().getBoundaryDao().deleteInTx(lstBoundized);
        }
    }


    /**
     * 获取各项围度对应的数据库属性
     *
     * @return 围度属性数组
     */
    public static Property[] getMeasureProperties() {
        // The array position is the measure index, from 0 (neck) to 10 (right shank);
        // getLatestMeasures reads entry i from cursor column i+1, so reordering this array changes
        // the meaning of every index callers pass.
        return new Property[]{BoundaryDao.Properties.Neck,
                BoundaryDao.Properties.Shoulder,
                BoundaryDao.Properties.Bust,
                BoundaryDao.Properties.ArmLeft,
                BoundaryDao.Properties.ArmRight,
                BoundaryDao.Properties.Waist,
                BoundaryDao.Properties.Hipline,
                BoundaryDao.Properties.ThighLeft,
                BoundaryDao.Properties.ThighRight,
                BoundaryDao.Properties.ShankLeft,
                BoundaryDao.Properties.ShankRight,};
    }

    /**
     * 获取用户的围度列表
     *
     * @param uid 用户ID
     * @return 围度列表
     */
    public static List<Boundary> getBoundariesByUid(String uid) {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // Only recorded rows (type 1) for this uid that are not flagged -1, newest TIME_STAMP
            // first.
            return UserSessionManager.getInstance().getDaoSession().getBoundaryDao().queryBuilder().where(BoundaryDao.Properties.Uid.eq(uid),
                    BoundaryDao.Properties.Type.eq(1),
                    BoundaryDao.Properties.Flag.notEq("-1")).orderDesc(BoundaryDao.Properties.TimeStamp).list();
        }
        // Returns null, not an empty list, when there is no session, so callers must check.
        return null;
    }

    /**
     * 获取待同步的围度
     *
     * @return 待同步的围度
     */
    public static List<Boundary> getPendingBoundaries() {

        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // Type 1 rows with flag 0, across all uids.
            return UserSessionManager.getInstance().getDaoSession().getBoundaryDao().queryBuilder().where(BoundaryDao.Properties.Type.eq(1),
                    BoundaryDao.Properties.Flag.eq(0)).list();
        }
        return null;
    }

    /**
     * 获取待同步已删除的围度
     *
     * @return 待同步的已删除的围度
     */
    public static List<Boundary> getDeletedBoundaries() {

        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // Rows flagged -1 stay in the table until they are deleted, and the listing, chart and
            // latest-measure queries leave them out.
            return UserSessionManager.getInstance().getDaoSession().getBoundaryDao().queryBuilder().where(BoundaryDao.Properties.Type.eq(1),
                    BoundaryDao.Properties.Flag.eq(-1)).list();
        }
        return null;
    }

    /**
     * 获取围度图表中的项目
     *
     * @param uid              UID
     * @param timePeriodMode   0所有记录，1最近一周，2最近一月，3最近一年
     * @param measureItemIndex （0-颈围）（1-肩围）（2-胸围）（3-臂围左）（4-臂围右）（5-腰围）（6-臀围）（7-腿围左）（8-腿围右）（9-小腿围左）（10 -小腿围右）
     * @return 图表中的项目
     */
    public static List<BoundaryItemVo> getBoundaryChartItems(String uid, int timePeriodMode, int measureItemIndex) {
        // An index outside 0 to 10 throws ArrayIndexOutOfBoundsException here, before the try
        // block, so the exception reaches the caller.
        Property measureProperty = getMeasureProperties()[measureItemIndex];
        // TIME_STAMP holds milliseconds; dividing by 1000 gives Unix seconds, which date() turns
        // into a local day string aliased dd. Because the query aggregates with MAX, SQLite takes
        // the bare measure column from the row that holds the maximum, so each day yields its
        // latest reading.
        String rawSql = "SELECT " + measureProperty.columnName + ",date(CAST(TIME_STAMP AS INTEGER)/1000,'unixepoch','localtime') AS dd,MAX(TIME_STAMP) AS TIME_STAMP FROM " + "BOUNDARY";
        if (timePeriodMode == 1) {
            // Each branch ends in AND so that the shared condition appended below completes the
            // WHERE clause. The range is inclusive: if today is the 10th, mode 1 keeps days 4
            // through 10, which is seven days.
            rawSql += (" WHERE dd BETWEEN date('now','localtime','start of day','-6 day') and date('now','localtime','start of day', '+0 day') AND ");
        } else if (timePeriodMode == 2) {
            rawSql += (" WHERE dd BETWEEN date('now','localtime','start of day','-1 month') and date('now','localtime','start of day', '+0 day') AND ");
        } else if (timePeriodMode == 3) {
            rawSql += (" WHERE dd BETWEEN date('now','localtime','start of day', '-12 month') and date('now','localtime','start of day', '+0 day') AND ");
        } else {
            // Any mode other than 1, 2 or 3 applies no date limit.
            rawSql += (" WHERE ");
        }
        // Readings of 0 or less are skipped, so a day with no positive value for this measure
        // gives no point. The uid is bound as a parameter, and the column name comes from the
        // fixed property list.
        rawSql += (measureProperty.columnName + " > 0 " + "AND uid = ? AND TYPE = 1 AND FLAG != -1 GROUP BY dd ORDER BY TIME_STAMP ASC");

        List<BoundaryItemVo> lstBoundaryItems = new ArrayList<>();

        // The SQL is built before this check, but without a session the result is an empty list
        // rather than null.
        if (UserSessionManager.getInstance().getDaoSession() == null) {
            return lstBoundaryItems;
        }

        try (Cursor cursor = UserSessionManager.getInstance().getDaoSession().getDatabase().rawQuery(rawSql, new String[]{uid})) {
            if (cursor.moveToFirst()) {
                do {
                    // Column 1, the day string, only serves the grouping; each point keeps the
                    // day's latest timestamp from column 2 and uses the measure index as its type.
                    BoundaryItemVo itemVo = new BoundaryItemVo(cursor.isNull(0) ? 0 : cursor.getDouble(0),
                            cursor.isNull(2) ? 0 : cursor.getLong(2),
                            measureItemIndex);

                    lstBoundaryItems.add(itemVo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A query error is only logged, and any points read before the failure are still
            // returned.
            e.printStackTrace();
        }

        return lstBoundaryItems;
    }

    /**
     * 获取待同步的目标围度
     *
     * @return 待同步的目标围度
     */
    public static List<Boundary> getPendingTargetBoundaries() {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // Type 0 rows with flag 0, which is the state saveTargetBoundary writes.
            return UserSessionManager.getInstance().getDaoSession().getBoundaryDao().queryBuilder().where(BoundaryDao.Properties.Type.eq(0),
                    BoundaryDao.Properties.Flag.eq(0)).list();
        }
        return null;
    }

    /**
     * 获取目标围度
     *
     * @return 目标围度
     */
    public static Boundary getTargetBoundary(String uid) {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // greenDAO applies the ordering and the limit together when it builds the query, so
            // this fetches the newest type 0 row for the uid.
            List<Boundary> boundaries = UserSessionManager.getInstance().getDaoSession().getBoundaryDao().queryBuilder()
                    .where(BoundaryDao.Properties.Uid.eq(uid), BoundaryDao.Properties.Type.eq(0)).limit(1)
                    .orderDesc(BoundaryDao.Properties.TimeStamp).list();

            if (boundaries != null && boundaries.size() > 0) {
                return boundaries.get(0);
            } else {
                // With no stored target, this returns a new Boundary with a null id and stock
                // values, and it is not saved; getTargetMeasure uses the same values as its
                // defaults.
                return new Boundary(null, 0, "", uid, 0,
                        35.0,    //double neck,
                        80.0,    //double shoulder,
                        70.0,    //double bust,
                        25.0,    //double armLeft,
                        25.0,    //double armRight,
                        70.0,    //double waist,
                        70.0,    //double hipline,
                        50.0,    //double thighLeft,
                        50.0,    //double thighRight,
                        35.0,    //double shankLeft,
                        35.0,    //double shankRight,
                        "0");
            }
        }
        // Returns null when there is no session.
        return null;
    }

    /**
     * 获得目标围度中的某一项
     *
     * @param uid              UID
     * @param measureItemIndex （0-颈围）（1-肩围）（2-胸围）（3-臂围左）（4-臂围右）（5-腰围）（6-臀围）（7-腿围左）（8-腿围右）（9-小腿围左）（10 -小腿围右）
     * @return 详见上
     */
    public static double getTargetMeasure(String uid, int measureItemIndex) {
        if (UserSessionManager.getInstance().getDaoSession() == null) {
            return 0d;
        }

        Property measureProperty = getMeasureProperties()[measureItemIndex];
        String rawSql = "SELECT " + measureProperty.columnName + " FROM " + "BOUNDARY";

        // This uses >= 0, unlike the > 0 of the history queries, so a stored target of 0 is
        // returned as 0 rather than replaced by the default.
        rawSql += (" WHERE " + measureProperty.columnName + " >= 0 AND " + BoundaryDao.Properties.Type.columnName
                + "= 0 AND " + BoundaryDao.Properties.Uid.columnName + " = ? ORDER BY "
                + BoundaryDao.Properties.TimeStamp.columnName + " DESC LIMIT 1");

        Database database = UserSessionManager.getInstance().getDaoSession().getDatabase();

        // Indexed like getMeasureProperties. For example, index 5 (waist) falls back to 70 when
        // the uid has no type 0 row or the column is null.
        double[] defaultMeasures = new double[]{35f,
                80f,
                70f,
                25f,
                25f,
                70f,
                70f,
                50f,
                50f,
                35f,
                35f};
        double measureValue = defaultMeasures[measureItemIndex];

        try (Cursor cursor = database.rawQuery(rawSql, new String[]{uid})) {

            if (cursor.moveToFirst()) {
                measureValue = cursor.isNull(0) ? defaultMeasures[measureItemIndex] : cursor.getDouble(0);
            } else {
                cursor.close();
            }
        } catch (Exception e) {
            // On a query error, the default from defaultMeasures is returned.
            e.printStackTrace();
        }

        return measureValue;
    }

    /**
     * 获得用户最新各项围度的数值
     *
     * @param uid 用户ID
     * @return 详见上
     */
    public static BoundaryExtends getLatestMeasures(String uid) {
        StringBuilder rawSqlBuilder = new StringBuilder();

        // Column 0 is the uid, and each measure adds one correlated subquery in
        // getMeasureProperties order, so measure i lands in column i+1.
        rawSqlBuilder.append("SELECT").append(" bo.uid AS UID");
        Property[] properties = getMeasureProperties();

        for (Property property : properties) {
            rawSqlBuilder.append(",");
            // Each subquery orders the positive, non-deleted recorded values newest first, and
            // SQLite uses the first row of a scalar subquery. The latest reading therefore wins
            // separately for each measure, and different measures may come from different rows.
            rawSqlBuilder.append(String.format(Locale.UK,
                    "( SELECT %1$s FROM " + "BOUNDARY" + " WHERE UID = bo.UID AND %1$s > 0 AND type = 1 AND FLAG != -1 ORDER BY TIME_STAMP DESC ) AS %1$s",
                    property.columnName));
        }
        rawSqlBuilder.append(" FROM ").append("BOUNDARY").append(" as bo");
        // GROUP BY collapses the user's rows into one result row; if the uid has no rows at all,
        // the cursor is empty.
        rawSqlBuilder.append(" WHERE bo.uid = ?").append(" GROUP BY bo.uid;");

        if (UserSessionManager.getInstance().getDaoSession() == null) {
            return new BoundaryExtends(uid);
        }

        try (Cursor cursor = UserSessionManager.getInstance().getDaoSession().getDatabase().rawQuery(rawSqlBuilder.toString(), new String[]{uid})) {
            if (cursor.moveToFirst()) {

                // A measure the user never recorded above 0 comes back NULL and becomes 0 here,
                // whereas no row at all falls through to the -1 defaults below.
                return new BoundaryExtends(cursor.isNull(0) ? uid : cursor.getString(0),
                        cursor.isNull(1) ? 0d : cursor.getDouble(1),
                        cursor.isNull(2) ? 0d : cursor.getDouble(2),
                        cursor.isNull(3) ? 0d : cursor.getDouble(3),
                        cursor.isNull(4) ? 0d : cursor.getDouble(4),
                        cursor.isNull(5) ? 0d : cursor.getDouble(5),
                        cursor.isNull(6) ? 0d : cursor.getDouble(6),
                        cursor.isNull(7) ? 0d : cursor.getDouble(7),
                        cursor.isNull(8) ? 0d : cursor.getDouble(8),
                        cursor.isNull(9) ? 0d : cursor.getDouble(9),
                        cursor.isNull(10) ? 0d : cursor.getDouble(10),
                        cursor.isNull(11) ? 0d : cursor.getDouble(11));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BoundaryExtends(uid);
    }


    /**
     * 保存围度，如果已经存在则覆盖之前的值
     *
     * @param lstBoundary 待同步的围度
     */
    public static synchronized void saveBoundaries(List<Boundary> lstBoundary) {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // insertOrReplace matches rows on the primary key, so a row with an existing id
            // overwrites the stored row and a row with a null id is inserted.
            UserSessionManager.getInstance().getDaoSession().getBoundaryDao().insertOrReplaceInTx(lstBoundary);
        }
    }

    /**
     * 保存目标围度，已经有的就覆盖之前的值
     *
     * @param boundary 待同步的围度
     */
    public static void saveTargetBoundary(Boundary boundary) {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            AbstractDao<Boundary, ?> boundaryDao = UserSessionManager.getInstance().getDaoSession().getBoundaryDao();
            try {
                // Reusing the existing target's id makes save() update that row instead of
                // inserting a second one. When several rows match, the newest one is reused.
                Boundary exitedBoundary = boundaryDao.queryBuilder()
                        .where(BoundaryDao.Properties.Uid.eq(boundary.getUid()),
                                BoundaryDao.Properties.Type.eq(0))
                        .orderDesc(BoundaryDao.Properties.TimeStamp).limit(1).unique();
                if (exitedBoundary != null) {
                    boundary.setId(exitedBoundary.getId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Flag 0 queues the row for getPendingTargetBoundaries and type 0 makes it the target,
            // whatever the caller had set. If the lookup threw, the id stays as given and save()
            // may insert a new row.
            boundary.setFlag(0);
            boundary.setType(0);
            boundaryDao.save(boundary);
        }
    }

    /**
     * 替换围度
     *
     * @param lstBoundary 围度列表
     */
    public static void replaceBoundaries(List<Boundary> lstBoundary) {
        if (UserSessionManager.getInstance().getDaoSession() != null) {
            // Performs the same insertOrReplace as saveBoundaries, but without the class-level
            // lock.
            UserSessionManager.getInstance().getDaoSession().getBoundaryDao().insertOrReplaceInTx(lstBoundary);
        }
    }

    /**
     * 描述图表中任意一个项目
     */
    public static class BoundaryItemVo implements Serializable {
        public int type;           //指定(0-颈围）（1-肩围）（2-胸围）（3-臂围左）（4-臂围右）（5-腰围）（6-臀围）（7-腿围左）（8-腿围右）（9-小腿围左）（10 -小腿围右）
        /**
         * Set from the day's MAX(TIME_STAMP), or 0 when that column was null.
         */
        public long timeMills;     //LocalTimeMillis
        /**
         * Set to 0 when the measure column was null.
         */
        public double value;       //单位取决于type

        public BoundaryItemVo(double value, long timeMills, int type) {
            this.value = value;
            this.timeMills = timeMills;
            this.type = type;
        }

        public long getTimeMills() {
            return timeMills;
        }

        public int getType() {
            return type;
        }

        public double getValue() {
            return value;
        }
    }
}
