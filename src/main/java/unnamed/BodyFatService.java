/*
 * Provides static helpers that read, write and summarize BODY_FAT rows for a uid, using greenDAO
 * query builders plus raw SQLite queries for deltas, date ranges and per-day, week, month or year
 * averages. Each method reads the shared static dao, and the raw queries get a database from
 * UserSessionManager; most methods check dao for null before touching it. A flag of -1 marks a row
 * as removed: markDeletedByInfoId sets it, and many queries exclude such rows, though some, such
 * as loadPeriodAverages and getBodyFatPage, do not. saveBodyFat and saveBodyFats skip a record
 * whose non-null infoId is already stored and otherwise insertOrReplace it. convertToBoundaries is
 * the only path here that writes Boundary rows, grouping items by minute before handing them to
 * BoundaryService.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.Boundary;
import com.dornenex.android.db.dao.BodyFatDao;
import com.dornenex.android.db.service.BoundaryService;
import com.dornenex.android.db.vo.BoundaryStyleItemVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class BodyFatService {

    /**
     * Assigned once, when the class initializes, from the DaoSession that UserSessionManager holds
     * at that moment. It is public and non-final, so other code may replace it, and every method
     * reads it at call time.
     */
    public static BodyFatDao dao = UserSessionManager.getInstance().getDaoSession().getBodyFatDao();

    /**
     * Chooses between the narrow and the broad filter set in findLatestRecord and
     * findLatestRecordForUser; it is public and mutable, so callers can switch it between calls.
     */
    public static boolean strictFilter = true;

    /**
     * Returns differences between the two newest rows of uid, keyed by integer slot. Keys 14 and
     * 16 are never filled, so callers must not expect every slot from 0 to 17.
     */
    @SuppressLint("LongLogTag")
    public static Map<Integer, Double> queryRecentChanges(String uid) {
        String beginSelectTime = System.currentTimeMillis() + "";
        Map<Integer, Double> values = new HashMap<Integer, Double>();
        StringBuilder builder = new StringBuilder();
        builder.append(" SELECT ");
        builder.append(" (r2.WEIGHT_KG - r1.WEIGHT_KG ) as WEIGHT_KG ");
        builder.append(" ,(r2.BMI - r1.BMI ) as BMI ");
        builder.append(" ,(r2.HEART_RATE - r1.HEART_RATE ) as HEART_RATE ");
        builder.append(" ,(r2.FAT - r1.FAT ) as FAT ");
        builder.append(" ,r1.FAT as FAT1 ");
        builder.append(" ,r2.BMI as BMI2 ");
        builder.append(" ,(r2.MUSCLE_KG - r1.MUSCLE_KG ) as MUSCLE_KG ");
        builder.append(" ,(r2.WATERCONTENT - r1.WATERCONTENT ) as WATERCONTENT ");
        builder.append(" ,(r2.VISCERALFAT - r1.VISCERALFAT ) as VISCERALFAT ");
        builder.append(" ,(r2.BONE_KG - r1.BONE_KG ) as BONE_KG ");
        builder.append(" ,(r2.METABOLIZE - r1.METABOLIZE ) as METABOLIZE ");
        builder.append(" ,(r2.PROTEIN - r1.PROTEIN ) as PROTEIN ");
        builder.append(" ,(r2.SUB_FAT - r1.SUB_FAT ) as SUB_FAT ");
        builder.append(" ,(r2.BODY_SCORE - r1.BODY_SCORE ) as BODY_SCORE ");
        builder.append(" ,(r2.NOFAT_WEIGHT_KG - r1.NOFAT_WEIGHT_KG ) as NOFAT_WEIGHT_KG ");
        builder.append(" ,(r2.BODY_AGE - r1.BODY_AGE ) as BODY_AGE ");
        builder.append(" ,(r2.OBS_LEVEL - r1.OBS_LEVEL ) as OBS_LEVEL ");
        builder.append(" ,(r2.STANDARD_WEIGHT_KG - r1.STANDARD_WEIGHT_KG ) as STANDARD_WEIGHT_KG ");
        builder.append(" FROM ");
        // r1 is limited to the two newest rows by TIME_STAMP, counting rows flagged -1. If either
        // of those two is flagged, the WHERE below drops every joined row and the map stays empty.
        builder.append("( SELECT * FROM BODY_FAT WHERE uid = ? ORDER BY TIME_STAMP DESC LIMIT 2 ) r1 ");
        // The newest row has no later row, so its LEFT OUTER JOIN gives a NULL r2, and the r2.flag
        // test then removes it, because NULL != -1 is not true. For the second-newest r1, the only
        // later row is the newest, so each column becomes newest minus previous; for example,
        // weights 70.0 then 71.5 give WEIGHT_KG 1.5.
        builder.append(" LEFT OUTER JOIN BODY_FAT r2 ON r2.TIME_STAMP > r1.TIME_STAMP AND r1.uid = r2.uid ");
        builder.append(" WHERE ");
        builder.append(" r2.flag != -1 ");
        builder.append(" AND r1.flag != -1 ");
        // With only two rows in r1, grouping leaves at most one result row: the one for the
        // second-newest record.
        builder.append(" GROUP BY r1.TIME_STAMP ");
        builder.append(" ORDER BY r1.TIME_STAMP DESC");

        if (dao != null) {
                // The query runs against the current session's database, not through dao, and
                // try-with-resources closes the cursor. No result row, meaning fewer than two
                // records or a flagged one, returns an empty map.
                try (Cursor c = UserSessionManager.getCurrentSession().getDatabase().rawQuery(builder.toString(), new String[]{uid})) {
                if (c.moveToFirst()) {
                    double fat = c.getDouble(c.getColumnIndex("FAT1"));
                    values.put(0, c.getDouble(c.getColumnIndex("WEIGHT_KG")));
                    values.put(1, c.getDouble(c.getColumnIndex("BMI")));
                    values.put(2, c.getDouble(c.getColumnIndex("FAT")));
                    values.put(3, c.getDouble(c.getColumnIndex("MUSCLE_KG")));
                    values.put(4, c.getDouble(c.getColumnIndex("WATERCONTENT")));
                    values.put(5, c.getDouble(c.getColumnIndex("VISCERALFAT")));
                    values.put(6, c.getDouble(c.getColumnIndex("BONE_KG")));
                    values.put(7, c.getDouble(c.getColumnIndex("METABOLIZE")));
                    values.put(8, c.getDouble(c.getColumnIndex("PROTEIN")));
                    // FAT1 is the older record's absolute fat. When it is exactly 0, slot 9 holds
                    // the newest record's absolute BMI (BMI2) instead of the BMI difference.
                    if (fat == 0) {
                        values.put(9, c.getDouble(c.getColumnIndex("BMI2")));
                    } else {
                        values.put(9, c.getDouble(c.getColumnIndex("BMI")));
                    }
                    values.put(10, c.getDouble(c.getColumnIndex("SUB_FAT")));
                    values.put(11, c.getDouble(c.getColumnIndex("BODY_AGE")));
                    values.put(12, c.getDouble(c.getColumnIndex("BODY_SCORE")));
                    values.put(13, c.getDouble(c.getColumnIndex("NOFAT_WEIGHT_KG")));
                    values.put(15, c.getDouble(c.getColumnIndex("STANDARD_WEIGHT_KG")));
                    values.put(17, c.getDouble(c.getColumnIndex("HEART_RATE")));
                }
            } catch (Exception e) {
                // Any failure, such as a missing column, is printed. Entries already put stay in
                // the returned map, so a partial map is possible.
                e.printStackTrace();
            }
        }

        String endSelectTime = System.currentTimeMillis() + "";
        return values;
    }

    /**
     * Returns the weight of the single newest row for uid with sex "0" or "1" and DataType other
     * than "1". It returns 0 when no such row exists or dao is null.
     */
    public static double getLatestWeightKg(String uid) {
        if (dao != null) {
            if (dao == null) return Double.parseDouble(null);
            QueryBuilder<BodyFat> qb = dao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1"),
                            BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            qb.offset(0).limit(1);
            List<BodyFat> bodyFats = qb.list();
            if (null == bodyFats || bodyFats.isEmpty()) return 0d;
            BodyFat bodyFat = bodyFats.get(0);
            if (bodyFat == null) return 0d;
            return bodyFat.getWeightKg();
        }

        return 0;
    }

    /**
     * 获取最新的可靠记录
     */
    public static BodyFat getLatestValidRecord(String uid) {
        if (dao != null) {
            if (dao != null) {
                List<BodyFat> list = dao.queryBuilder()
                        .where(BodyFatDao.Properties.Uid.eq(uid),
                                BodyFatDao.Properties.Sex.in("0", "1"))
                        .orderDesc(BodyFatDao.Properties.TimeStamp)
                        .list();
                if (list != null && list.size() > 0) {
                    for (BodyFat bodyFat : list) {
                        if (bodyFat.getHeartRate() > 0) {
                            return bodyFat;
                        }
                        if (bodyFat.getFat() > 0) {
                            return bodyFat;
                        }
                    }
                    return list.get(0);
                }
            }
        }
        return null;
    }

    /**
     * The where conditions are ANDed onto one builder, and the descending order is added only
     * after the branch, so both branches return the newest matching row. A null dao throws inside
     * the try and the method returns null.
     */
    public static BodyFat findLatestRecord(String uid) {
        try {
            QueryBuilder<BodyFat> qb = dao.queryBuilder();

            List<BodyFat> list;
            // Strict mode additionally requires DataType other than "1", a weight not equal to "0"
            // and a flag other than -1. An empty match returns null straight away.
            if (strictFilter) {
                qb = qb.where(BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.DataType.notIn("1"),
                        BodyFatDao.Properties.WeightKg.notEq("0"),
                        BodyFatDao.Properties.Flag.notEq("-1"));
                if (null == qb || null == qb.list() || qb.list().isEmpty() || qb.list().size() == 0) {
                    return null;
                }
            } else {
                // Loose mode keeps only the uid, sex and flag conditions, so zero-weight rows and
                // DataType "1" rows can be returned.
                qb = qb.where(BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.Flag.notEq("-1"));
            }

            list = qb.orderDesc(BodyFatDao.Properties.TimeStamp).list();
            if (null == list || list.isEmpty()) return null;
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same shape as findLatestRecord, but neither branch filters on flag, so a row marked -1 can
     * be returned here.
     */
    public static BodyFat findLatestRecordForUser(Context context, String uid) {
        try {
            QueryBuilder<BodyFat> qb = dao.queryBuilder();

            List<BodyFat> list;
            if (strictFilter) {
                qb = qb.where(BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"),
                        BodyFatDao.Properties.DataType.notIn("1"),
                        BodyFatDao.Properties.WeightKg.notEq("0"));
                if (null == qb || qb.list().size() == 0) {
                    return null;
                }
            } else {
                qb = qb.where(BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"));
            }

            list = qb.orderDesc(BodyFatDao.Properties.TimeStamp).list();
            if (null == list || list.isEmpty()) return null;
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Looks up the stored row with the same infoId and copies its primary key onto the argument,
     * so dao.update rewrites that row. With no match, the argument's own id is used. Failures are
     * printed and swallowed.
     */
    public static void updateBodyFat2(BodyFat bodyFat) {
        try {
            BodyFat rawBF = findByInfoId(bodyFat.getInfoId());
            if (null != rawBF) {
                bodyFat.setId(rawBF.getId());
            }
            if (dao != null) {
                dao.update(bodyFat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "updateBodyFat(): e=" + e.toString();
        }
    }

    /**
     * Updates every entity in one greenDAO transaction, keyed by each entity's own id; a null dao
     * does nothing.
     */
    public static void updateBodyFats(List<BodyFat> list) {
        if (dao != null) {
            dao.updateInTx(list);
        }
    }

    /**
     * Groups the items by minute into boundaries and saves them to the db.
     *
     * @param uid uid
     * @return the saved boundaries
     */
    public static List<Boundary> convertToBoundaries(String uid, Collection<BoundaryStyleItemVo> boundaryList) {
        // props is indexed by each item's getIndex(), so an index outside the array throws
        // ArrayIndexOutOfBoundsException out of this method.
        Property[] props = BoundaryService.getMeasureProperties();
        List<Boundary> boundaries = new ArrayList<>();
        if (!boundaryList.isEmpty()) {
            //  same datetime into one boundary
            Map<String, List<BoundaryStyleItemVo>> groups = new HashMap<>();
            // The key drops seconds and uses the default time zone. For example, items at 10:05:12
            // and 10:05:48 share the key ending "10:05" and end up in one Boundary.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            for (BoundaryStyleItemVo vo : boundaryList) {
                String key = sdf.format(vo.getSystemTimeMills());
                if (groups.containsKey(key)) {
                    groups.get(key).add(vo);
                } else {
                    List<BoundaryStyleItemVo> list = new ArrayList<>();
                    list.add(vo);
                    groups.put(key, list);
                }
            }

            // HashMap iteration order is unspecified, so the returned boundaries are not in time
            // order.
            for (Map.Entry<String, List<BoundaryStyleItemVo>> entry : groups.entrySet()) {
                List<BoundaryStyleItemVo> boundaryGroups = entry.getValue();
                JSONObject boundaryObject = new JSONObject();
                boundaryObject.put("uid", uid);
                boundaryObject.put("type", 1);
                boundaryObject.put("flag", 0);
                // Every group gets a fresh random infoId, so converting the same items twice
                // produces separate Boundary rows.
                boundaryObject.put("infoId", java.util.UUID.randomUUID());
                for (BoundaryStyleItemVo item : boundaryGroups) {
                    // Each item writes its value under the Property's Java name. If two items in
                    // one minute share an index, the later one overwrites the earlier. timeStamp
                    // is overwritten on each pass, so the Boundary keeps the time of the last item
                    // iterated.
                    boundaryObject.put(props[item.getIndex()].name, Double.valueOf(item.getValue()));
                    boundaryObject.put("timeStamp", String.valueOf(item.getSystemTimeMills()));
                }
                // fastjson maps the JSON keys onto Boundary fields by name, so keys with no
                // matching field are not carried over.
                Boundary boundary = boundaryObject.toJavaObject(Boundary.class);
                boundaries.add(boundary);
            }
        }
        // Saves even when the list is empty; a null boundaryList throws at isEmpty() before this
        // point.
        BoundaryService.saveBoundaries(boundaries);
        return boundaries;
    }


    /**
     * 清空数据表
     */
    public static void deleteAllBodyFats() {
        if (dao != null) {
            dao.deleteAll();
        }
    }

    /**
     * Deletes by the entity's primary key; failures are printed and swallowed.
     */
    public static void deleteBodyFat2(BodyFat bodyFat) {
        try {
            if (dao != null) {
                dao.delete(bodyFat);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String msg = "deleteBodyFat(): e=" + e.toString();
        }
    }

    /**
     * Hard-deletes every row of uid in one transaction, flagged or not, unlike
     * markDeletedByInfoId, which only sets the flag.
     */
    public static void deleteByUid(String uid) {
        try {
            if (dao != null) {
                BodyFatDao dao = BodyFatService.dao;
                List<BodyFat> all = dao.queryBuilder().where(BodyFatDao.Properties.Uid.eq(uid)).list();
                dao.deleteInTx(all);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Soft delete: sets flag -1 and writes the row back with insertOrReplace, so queries that
     * filter flag != -1 stop returning it. unique() throws when more than one row shares the
     * infoId; that error is printed and nothing is marked.
     */
    public static void markDeletedByInfoId(String infoId) {
        try {
            if (dao != null) {
                BodyFatDao dao = BodyFatService.dao;
                BodyFat bodyFat = dao.queryBuilder().where(BodyFatDao.Properties.InfoId.eq(infoId)).unique();

                if (null != bodyFat) {

                    bodyFat.setFlag(-1);

                    dao.insertOrReplace(bodyFat);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one averaged BodyFat per time bucket to the caller's list, in ascending bucket
     * order. The zero-padded bucket strings sort the same as time.
     */
    public static void loadPeriodAverages(String uid, int countType, List<BodyFat> list) {
        StringBuilder sb = new StringBuilder();
        if (countType == 1) {
            // Weekly buckets: the local date is first moved forward to the next Saturday (weekday
            // 6), or kept if it is already Saturday, and then formatted as year plus Monday-based
            // week number. A Thursday is therefore counted in the week of the Saturday two days
            // later.
            sb.append("select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate,  ");

        } else if (countType == 2) {
            sb.append("select strftime('%Y-%m',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate,  ");

        } else if (countType == 3) {
            sb.append("select strftime('%Y',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate,  ");
        } else {
            // countType 0 and any value outside 1 to 3 fall through to daily buckets.
            sb.append("select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate,  ");

        }
        // TIME_STAMP is not aggregated, so SQLite takes it from one row of the group; it is only a
        // representative time for the bucket.
        sb.append("TIME_STAMP, ");
        sb.append(" AVG(WEIGHT_KG) weightAvg,");
        sb.append(" AVG(BMI) bmiAvg,");
        sb.append(" AVG(FAT) fatAvg,");
        sb.append(" AVG(WATERCONTENT) waterAvg,");
        sb.append(" AVG(MUSCLE_KG) muscleAvg,");
        sb.append(" AVG(BONE_KG) boneAvg,");
        sb.append(" AVG(METABOLIZE) bmrAvg,");
        sb.append(" AVG(VISCERALFAT) vfslAvg,");
        sb.append(" AVG(HEART_RATE) heartRate from BODY_FAT where UID=?");
        // Daily buckets drop today's (local day). Other bucket sizes average only rows
        // with a fat reading.
        if (countType == 0) {
            // The daily key has the same format as date('now','localtime'), so this comparison
            // removes exactly the current local day's bucket.
            sb.append(" and tDate<>date('now','localtime')");
        } else {
            sb.append(" and FAT>0.0");
        }
        sb.append(" GROUP BY tDate");
        sb.append(" ORDER BY tDate ASC");
        // Rows flagged -1 are not excluded in this query. The cursor is closed only after the loop
        // completes normally.
        SQLiteDatabase db = UserSessionManager.getInstance().getOpenHelper().getReadableDatabase();

        Cursor mCursor = db.rawQuery(sb.toString(), new String[]{uid});

        while (mCursor.moveToNext()) {
            String tDate = mCursor.getString(mCursor.getColumnIndex("tDate"));
            Long timeStamp = mCursor.getLong(mCursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = mCursor.getDouble(mCursor.getColumnIndex("weightAvg"));
            double bmiAvg = mCursor.getDouble(mCursor.getColumnIndex("bmiAvg"));
            double fatAvg = mCursor.getDouble(mCursor.getColumnIndex("fatAvg"));
            double waterAvg = mCursor.getDouble(mCursor.getColumnIndex("waterAvg"));
            double muscleAvg = mCursor.getDouble(mCursor.getColumnIndex("muscleAvg"));
            double boneAvg = mCursor.getDouble(mCursor.getColumnIndex("boneAvg"));
            double bmrAvg = mCursor.getDouble(mCursor.getColumnIndex("bmrAvg"));
            double vfslAvg = mCursor.getDouble(mCursor.getColumnIndex("vfslAvg"));
            // The heart-rate average is truncated to an int by getInt, and the metabolism average
            // is cast to int below, so fractional averages are cut toward zero.
            int heartRate = mCursor.getInt(mCursor.getColumnIndex("heartRate"));
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);
            bodyFat.setBoneKg(boneAvg);
            bodyFat.setMetabolize((int) bmrAvg);
            bodyFat.setVisceralfat(vfslAvg);
            bodyFat.setHeartRate(heartRate);

            list.add(bodyFat);

            String msg = "bodyFat : " + bodyFat.toString();
        }

        mCursor.close();
    }

    /**
     *
     * @param uid uid
     * @param startDate start date
     * @param endDate end date
     * @return query data by date
     */
    public static List<BodyFat> queryByTimeRange(String uid, String startDate, String endDate) {
        if (dao != null) {
            if (dao != null) {
                return dao.queryBuilder()
                        .orderAsc(BodyFatDao.Properties.TimeStamp)
                        .where(BodyFatDao.Properties.Uid.eq(uid), BodyFatDao.Properties.Flag.notEq("-1"))
                        .where(BodyFatDao.Properties.TimeStamp.between(startDate, endDate))
                        .list();
            }
        }
        return null;
    }

    /**
     * Same bucketing as loadPeriodAverages, but it averages only weight, BMI, fat, water and
     * muscle. It drops rows flagged -1 and does not require FAT > 0 for non-daily buckets.
     */
    public static void loadPeriodAveragesWithFlag(String uid, int countType, List<BodyFat> list) {
        StringBuilder sb = new StringBuilder();
        if (countType == 1) {
            sb.append("select (strftime('%Y-%W',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime'),'weekday 6'))  tDate,  ");

        } else if (countType == 2) {
            sb.append("select strftime('%Y-%m',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate,  ");

        } else if (countType == 3) {
            sb.append("select strftime('%Y',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate,  ");
        } else {
            sb.append("select strftime('%Y-%m-%d',datetime(TIME_STAMP/1000, 'unixepoch', 'localtime')) tDate,  ");

        }
        sb.append("TIME_STAMP, ");
        sb.append(" AVG(WEIGHT_KG) weightAvg,");
        sb.append(" AVG(BMI) bmiAvg,");
        sb.append(" AVG(FAT) fatAvg,");
        sb.append(" AVG(WATERCONTENT) waterAvg,");
        sb.append(" AVG(MUSCLE_KG) muscleAvg,");
        sb.append(" FLAG flag from BODY_FAT where UID=?");
        if (countType == 0) {
            // As in loadPeriodAverages, daily buckets leave out the current local day.
            sb.append(" and tDate<>date('now','localtime')");
        }
        sb.append(" and flag!=-1");
        sb.append(" GROUP BY tDate");
        sb.append(" ORDER BY tDate ASC");
        SQLiteDatabase db = UserSessionManager.getInstance().getOpenHelper().getReadableDatabase();

        Cursor mCursor = db.rawQuery(sb.toString(), new String[]{uid});

        while (mCursor.moveToNext()) {
            String tDate = mCursor.getString(mCursor.getColumnIndex("tDate"));
            Long timeStamp = mCursor.getLong(mCursor.getColumnIndex("TIME_STAMP"));
            double weightAvg = mCursor.getDouble(mCursor.getColumnIndex("weightAvg"));
            double bmiAvg = mCursor.getDouble(mCursor.getColumnIndex("bmiAvg"));
            double fatAvg = mCursor.getDouble(mCursor.getColumnIndex("fatAvg"));
            double waterAvg = mCursor.getDouble(mCursor.getColumnIndex("waterAvg"));
            double muscleAvg = mCursor.getDouble(mCursor.getColumnIndex("muscleAvg"));
            BodyFat bodyFat = new BodyFat();
            bodyFat.setTimeStamp(timeStamp);
            bodyFat.setWeightKg(weightAvg);
            bodyFat.setBmi(bmiAvg);
            bodyFat.setFat(fatAvg);
            bodyFat.setWatercontent(waterAvg);
            bodyFat.setMuscleKg(muscleAvg);

            list.add(bodyFat);
            String msg = "***tDate--> getWeightOrBMI = " + tDate +
                    "***timeStamp-->" + timeStamp +
                    "***weightAvg-->" + weightAvg +
                    "***bmiAvg-->" + bmiAvg +
                    "***fatAvg-->" + fatAvg +
                    "***waterAvg-->" + waterAvg +
                    "***muscleAvg-->" + muscleAvg;
        }

        mCursor.close();
    }

    /**
     * True when any stored row has the same infoId; a null infoId always gives false.
     */
    public static boolean existsByInfoId(BodyFat bodyFat) {
        if (dao == null) return false;

        String infoId = bodyFat.getInfoId();
        if (null != infoId) {
            List<BodyFat> existedSameInfoId = dao.queryBuilder().where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
            if (null != existedSameInfoId && !existedSameInfoId.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Checks all uids: true when at least one row has flag 0 and sex 0 or 1.
     */
    public static boolean hasPendingRecords() {
        if (dao != null) {
            if (dao == null) return false;

            if (dao.queryBuilder().where(
                    BodyFatDao.Properties.Flag.eq(0),
                    BodyFatDao.Properties.Sex.in(0, 1)
            ).count() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     *
     * 判断 目标体脂数据 是否已存在
     * @param bodyFat object
     */
    public static boolean isDuplicate(BodyFat bodyFat) {
        if (dao == null) return false;

        String infoId = bodyFat.getInfoId();
        if (null != infoId) {
            List<BodyFat> existedSameInfoId = dao.queryBuilder().where(BodyFatDao.Properties.InfoId.eq(infoId)).list();
            if (null != existedSameInfoId && !existedSameInfoId.isEmpty()) {
                long timeStamp = bodyFat.getTimeStamp();
                List<BodyFat> existedSameTimeFat = dao.queryBuilder().where(BodyFatDao.Properties.TimeStamp.eq(timeStamp)).list();
                if (null != existedSameTimeFat && !existedSameTimeFat.isEmpty()) {
                    return true;//存在相同 时间和 infoId 的项
                }
            }
        }

        return false;
    }

    /**
     * Saves one record unless a row with its infoId already exists; a record with a null infoId is
     * always written. insertOrReplace overwrites any row that has the same primary key.
     */
    public static void saveBodyFat(BodyFat bodyFat) {
        String log = "==========BodyFat=======" + bodyFat;

        if (existsByInfoId(bodyFat)){
            log = "==========BodyFat repeated!=======" + bodyFat;
            return;
        }

        if (isDuplicate(bodyFat)) {
            log = "==========BodyFat Soofacye repeated!=======" + bodyFat;
            return;
        }

        if (dao != null) {
            dao.insertOrReplace(bodyFat);
        }
    }

    /**
     * Each item is checked against the database just before its own insert, so a second item in
     * the list with the same infoId as an earlier one is skipped. Inserts are not wrapped in a
     * transaction.
     */
    public static void saveBodyFats(List<BodyFat> bodyFatList) {
        if (null != bodyFatList && !bodyFatList.isEmpty()) {
            for (BodyFat item : bodyFatList) {
                if (existsByInfoId(item)) {
                    continue;
                }

                if (dao != null) {
                    dao.insertOrReplace(item);
                }
            }
        }
    }

    /**
     * Returns a page of up to 10 rows, newest first; offset counts rows, so offset 20 yields the
     * 21st to 30th newest.
     */
    public static List<BodyFat> getBodyFatPage(String uid, int offset) {
        if (dao == null) return null;

        QueryBuilder<BodyFat> qb = dao.queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Sex.in("0", "1"))
                .orderDesc(BodyFatDao.Properties.TimeStamp);
        qb.offset(offset).limit(10);
        return qb.list();
    }

    //查询 count 条最近记录
    public static List<BodyFat> getRecentBodyFats(String uid, int count) {
        if (dao != null) {
            if (dao == null) return null;
            List<BodyFat> list = dao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp)
                    .limit(count)
                    .list();

            if (null != list && !list.isEmpty()) {
                return list;
            }
        }

        return null;
    }

    /**
     * 查询全部数据列表
     */
    public static List<BodyFat> getAllBodyFats() {
        if (dao != null) {
            return dao.loadAll();
        }
        return null;
    }

    /**
     * 通过日期查询判断数据列表
     *
     * @param uid       uid
     * @param countType 日/月/年
     * @param dateType  日期
     * @return 返回记录列表
     */
    public static List<BodyFat> getBodyFatsByType(String uid, int countType, int dateType) {
        String startDate;
        String endDate;
        List<BodyFat> bodyFats = new ArrayList<>();
        switch (dateType) {
            case 0:
                loadPeriodAveragesWithFlag(uid, countType, bodyFats);
                break;
            case 1:
                // For dateType 1 the window ends today at 23:59:59. It starts 1 day back for
                // countType 0, 6 for 1, 30 for 2 and 3650 for 3, and any other countType keeps the
                // 6-day default. For example, countType 2 gives midnight 30 days ago to the end of
                // today.
                startDate = DateTimeUtils.getDateBeforeDays(6);
                endDate = DateTimeUtils.getDateBeforeDays(0);
                switch (countType) {
                    case 0:
                        startDate = DateTimeUtils.getDateBeforeDays(1);
                        break;
                    case 1:
                        startDate = DateTimeUtils.getDateBeforeDays(6);
                        break;
                    case 2:
                        startDate = DateTimeUtils.getDateBeforeDays(30);
                        break;
                    case 3:
                        startDate = DateTimeUtils.getDateBeforeDays(365 * 10);
                        break;
                }
                startDate = startDate + " 00:00:00";
                endDate = endDate + " 23:59:59";
                String msg = "startDate = " + startDate + " endDate = " + endDate;
                long startDateSTM = 0;
                long endDateSTM = System.currentTimeMillis();
                try {
                    // On a parse failure the start stays 0 and the end stays the current time,
                    // unless the first parse has already succeeded.
                    startDateSTM = DateTimeUtils.parseToMillis(startDate, "yyyy-MM-dd HH:mm:ss");
                    endDateSTM = DateTimeUtils.parseToMillis(endDate, "yyyy-MM-dd HH:mm:ss");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // queryByTimeRange returns null when dao is null, so this method can return null
                // for dateType 1.
                bodyFats = queryByTimeRange(uid, String.valueOf(startDateSTM), String.valueOf(endDateSTM));
                break;
            case 2:
                loadPeriodAveragesWithFlag(uid, countType, bodyFats);
                break;
            case 3:
                loadPeriodAverages(uid, countType, bodyFats);
                break;
            case 4:
                loadPeriodAverages(uid, countType, bodyFats);
                break;
            case 5:
                loadPeriodAverages(uid, countType, bodyFats);
                break;
            case 6:
                loadPeriodAverages(uid, countType, bodyFats);
                break;
            case 7:
                loadPeriodAverages(uid, countType, bodyFats);
                break;
            case 8:
                loadPeriodAverages(uid, countType, bodyFats);
                break;
        }
        return bodyFats;
    }

    /**
     * Dates must be in yyyy/MM/dd form; the times added here make the range cover whole local
     * days. If parsing fails, the range falls back to 0 through now.
     */
    public static ArrayList<BodyFat> queryRawByDateRange(String uid, String startDateTime, String endDate) {
        if (dao == null) return null;

        startDateTime += " 00:00:00";
        endDate += " 23:59:59";

        String msg = "startDate = " + startDateTime + "endDate = " + endDate;
        long startDateSTM = 0;
        long endDateSTM = System.currentTimeMillis();
        try {
            startDateSTM = DateTimeUtils.parseToMillis(startDateTime, "yyyy/MM/dd HH:mm:ss");
            endDateSTM = DateTimeUtils.parseToMillis(endDate, "yyyy/MM/dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        StringBuilder where = new StringBuilder();
        where.append(" WHERE T.UID = ? ");
        where.append(" AND T.FLAG != -1 ");
        where.append(" AND T.TIME_STAMP BETWEEN ").append(startDateSTM).append(" AND ").append(endDateSTM).append(" ");
        where.append(" ORDER BY T.TIME_STAMP DESC ");

        AbstractDao<BodyFat, ?> dao = BodyFatService.dao;

        if (null == dao) {
            return new ArrayList<>();
        }

        return (ArrayList) dao.queryRaw(where.toString(), uid);
    }

    /**
     * Matches rows whose local calendar date, formatted as YYYY-MM-DD, contains date. Because the
     * pattern is wrapped in %, a year-month prefix matches every day of that month.
     */
    public static List<BodyFat> queryRawByDay(String uid, String date) {
        if (dao == null) return null;
        StringBuilder where = new StringBuilder();
        where.append(" WHERE T.UID = ? ");
        where.append(" AND T.FLAG != -1 ");
        where.append(" AND date(CAST(T.TIME_STAMP AS INTEGER)/1000, 'unixepoch', 'localtime') like ? ");
        where.append(" ORDER BY T.TIME_STAMP DESC ");

        AbstractDao<BodyFat, ?> dao = BodyFatService.dao;

        if (null == dao) {
            return new ArrayList<>();
        }
        return dao.queryRaw(where.toString(), uid, "%" + date + "%");
    }

    /**
     * Runs the same query as queryRawByDay with the same substring match on the local date.
     */
    public static List<BodyFat> queryRawByDayLike(String uid, String date) {
        if (dao == null) return null;
        StringBuilder where = new StringBuilder();
        where.append(" WHERE T.UID = ? ");
        where.append(" AND T.FLAG != -1 ");
        where.append(" AND date(CAST(T.TIME_STAMP AS INTEGER)/1000, 'unixepoch', 'localtime') like ? ");
        where.append(" ORDER BY T.TIME_STAMP DESC ");

        AbstractDao<BodyFat, ?> dao = BodyFatService.dao;

        if (null == dao) {
            return new ArrayList<>();
        }

        return dao.queryRaw(where.toString(), uid, "%" + date + "%");
    }

    /**
     * Returns all non-flagged rows of uid, newest first, and an empty list rather than null when
     * dao is null.
     */
    public static List<BodyFat> getBodyFatsByUid(String uid) {
        if (dao == null) return new ArrayList<>();

        return dao.queryBuilder()
                .where(BodyFatDao.Properties.Uid.eq(uid),
                        BodyFatDao.Properties.Flag.notEq(-1))
                .orderDesc(BodyFatDao.Properties.TimeStamp)
                .list();
    }

    /**
     * Same rows as getBodyFatsByUid, but returns null when dao is null.
     */
    public static List<BodyFat> getValidBodyFats(String uid) {
        if (dao != null) {
            if (dao == null) return null;

            return dao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Flag.notEq("-1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp)
                    .list();
        }

        return null;
    }

    // records with a positive weight
    public static List<BodyFat> getBodyFatsWithWeight(String uid, int offset) {
        if (dao != null) {
            if (dao == null) return null;
            QueryBuilder<BodyFat> qb = dao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1"),
                            BodyFatDao.Properties.DataType.notIn("1"))
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            qb.offset(offset).limit(99999);

            List<BodyFat> list = qb.list();

            if (null != list) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getWeightKg() <= 0) {
                        // Decrementing i after remove makes the next pass check the element that
                        // shifted into this slot. For example, weights [70, 0, 0, 68] become [70,
                        // 68] with neither zero skipped.
                        list.remove(i);
                        i--;
                    }
                }
            }

            return list;
        }

        return null;
    }

    /**
     * Returns the TIME_STAMP of the newest row of uid with sex "0" or "1", flagged or not; it
     * returns 0 when there are none.
     */
    public static long getLatestTimeStamp(String uid) {
        if (dao != null) {
            if (dao == null) return 0;
            QueryBuilder<BodyFat> qb = dao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1")
                    )
                    .orderDesc(BodyFatDao.Properties.TimeStamp);
            qb.offset(0).limit(1);
            List<BodyFat> bodyFats = qb.list();
            if (null == bodyFats || bodyFats.isEmpty()) return 0;
            BodyFat bodyFat = bodyFats.get(0);
            if (bodyFat == null) return 0;
            return bodyFat.getTimeStamp();
        }

        return 0;
    }

    // fetch data ASC
    public static List<BodyFat> getBodyFatsAscending(String uid, int offset) {
        if (dao != null) {
            if (dao == null) return null;
            QueryBuilder<BodyFat> qb = dao.queryBuilder()
                    .where(BodyFatDao.Properties.Uid.eq(uid),
                            BodyFatDao.Properties.Sex.in("0", "1"),
                            BodyFatDao.Properties.Flag.notEq("-1")
                    )
                    .orderAsc(BodyFatDao.Properties.TimeStamp);
            qb.offset(offset).limit(99999);

            return qb.list();
        }

        return null;
    }

    /**
     * Returns the newest non-flagged weight of uid minus the non-flagged weight just before it, or
     * 0 when there is no such pair. For example, 72.0 followed by 71.2 gives about -0.8.
     */
    public static double getWeightDelta(String uid) {
        StringBuilder builder = new StringBuilder();
        String weightCol = BodyFatDao.Properties.WeightKg.columnName;//属性名称:WeightKg, 列名:WEIGHT_KG
        builder.append(" SELECT ");
        builder.append(" (r2." + weightCol + " - r1." + weightCol + " ) as minus");
        builder.append(" FROM ");
        // r1 spans every uid; the r2.uid filter together with r1.uid = r2.uid narrows it to the
        // requested uid.
        builder.append("( SELECT * FROM BODY_FAT ORDER BY TIME_STAMP DESC ) r1 ");
        builder.append(" LEFT OUTER JOIN BODY_FAT r2 ON r2.TIME_STAMP > r1.TIME_STAMP AND r1.uid = r2.uid ");
        builder.append(" WHERE r2.uid = ? ");
        // Flagged rows on either side are dropped, so r1 becomes the second-newest unflagged row
        // and r2 the only later unflagged row, skipping any flagged rows between them.
        builder.append(" AND r2.flag != -1 ");
        builder.append(" AND r1.flag != -1 ");
        builder.append(" GROUP BY r1.TIME_STAMP ");
        // The newest unflagged row has no later unflagged partner and drops out, so LIMIT 1 picks
        // the pair ending at the latest record.
        builder.append(" ORDER BY r1.TIME_STAMP DESC LIMIT 1");
        double deltWeight = 0;
        if (dao != null) {
            try (Cursor c = dao.getDatabase().rawQuery(builder.toString(), new String[]{uid})) {
                if (c.moveToFirst()) {
                    // A NULL difference, from a NULL weight on either row, leaves the result at 0.
                    if (!c.isNull(0)) {
                        deltWeight = c.getDouble(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return deltWeight;
    }

    /**
     * Returns the single row with this infoId, or null when there is none. When several rows
     * match, unique() throws; the error is printed and null is returned.
     */
    public static BodyFat findByInfoId(String infoId) {
        try {
            if (dao != null) {
                BodyFatDao dao = BodyFatService.dao;
                return dao.queryBuilder().where(BodyFatDao.Properties.InfoId.eq(infoId)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
