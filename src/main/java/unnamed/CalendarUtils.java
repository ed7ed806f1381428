/*
 * Converts between date strings, Date objects and millisecond timestamps, and holds static
 * calendar state for the whole app: a list of marked-date strings, a map of Calendar markers and
 * an optional locale. The millisecond helpers round-trip through a format pattern, so a timestamp
 * keeps only the precision that pattern carries. The setters replace the shared static values that
 * the getters return.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日历工具
 */

public class CalendarUtils {
    /**
     * dp &gt; px
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int dpToPx(Context context, float pxValue) {
        // The parameter holds dp despite its name; the added 0.5 rounds to the nearest pixel, e.g.
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

    /**
     * 日期字符串（yyyy-MM-dd）转时间戳，解析失败返回0
     *
     * @param date
     * @return
     */
    public static long dateToMillis(String date) {
        // A null or unparseable string yields 0, so the epoch and a failed parse look the same to
        // callers; parsing uses the default time zone.
        long millis = 0L;
        if (date != null) {
            try {
                millis = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return millis;
    }

    /**
     * 时间解析
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static Date parseDate(String date, String DATE_FORMAT) throws ParseException {
        // Null or empty input returns the current time instead of throwing; the formatter uses the
        // default locale.
        if (!TextUtils.isEmpty(date))
            return new SimpleDateFormat(DATE_FORMAT).parse(date);
        return new Date();
    }

    /**
     * 日期格式 转mm年dd换字符串
     *
     * @param date
     * @return
     */
    public static String formatDate(Date date, String DATE_FORMAT) {
        return new SimpleDateFormat(DATE_FORMAT).format(date);
    }

    /**
     * 时间戳转日期
     *
     * @param date
     * @return
     * @throws ParseException
     */
    public static Date millisToDate(long date, String DATE_FORMAT) throws ParseException {
        // Formatting and reparsing drops whatever the pattern omits, e.g. with "yyyy-MM-dd" a
        // timestamp at 15:30 becomes midnight of that day in the default zone.
        return parseDate(formatDate(new Date(date), DATE_FORMAT), DATE_FORMAT);
    }

    /**
     * 时间戳格式化
     *
     * @param time
     * @return
     */
    public static String formatMillis(long time, String DATE_FORMAT) throws ParseException {
        return formatDate(millisToDate(time, DATE_FORMAT), DATE_FORMAT);
    }

    /* ===========================日历数据操作工具类==============================*/
    //选择其他的标识日期
    public static List<String> textList = new ArrayList<>();

    //使用标记池查找日历
    public static Map<String, Calendar> calendarMap = new HashMap<>();

    //日历localization
    public static Locale locale;


    public static List<String> getTextList() {
        return textList;
    }

    public static Locale getLocale() {
        // An unset locale falls back to the device default.
        return locale == null ? Locale.getDefault() : locale;
    }

    public static Map<String, Calendar> getCalendarMap() {
        return calendarMap;
    }


    /**
     * 设置日期（标识日期）
     *
     * @param mTextList
     */
    public static void setTextList(List<String> mTextList) {
        // A null argument is replaced by a new empty list.
        textList = mTextList != null ? mTextList : new ArrayList<String>();
    }

    /**
     * 设置日历localization
     *
     * @param mLocale 日历语言
     */
    public static void setLocale(Locale mLocale) {
        locale = mLocale;
    }

    /**
     * 设置标记（日历池）
     *
     * @param mCalendarMap
     */
    public static void setCalendarMap(Map<String, Calendar> mCalendarMap) {
        // The caller's map is stored as is, null included, so later changes to it show through
        // getCalendarMap.
        calendarMap = mCalendarMap;
    }



}
