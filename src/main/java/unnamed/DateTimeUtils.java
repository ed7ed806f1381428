/*
 * Formats and parses dates for display. getRelativeTime sorts the seconds since a past time into
 * bands and builds text from resource strings: Chinese language codes put the count before the
 * unit, while others replace an X in the unit string; future times fall back to an absolute
 * format. Most other members are thin wrappers that end in format or formatDate, each building its
 * own SimpleDateFormat per call, so no formatter is shared. Lookups fail differently: parse
 * returns null, parseToMillis(String) returns 0 and parseToMillis(String, String) throws.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import com.dornenex.gplus.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间相关的辅助类
 */
public class DateTimeUtils {

    /**
     * 计算相对时间
     * 如：
     * 刚刚
     * 3小时前
     * 2015-5-3
     */
    public static String getRelativeTime(Context context, long time) {
        long curTime = System.currentTimeMillis();
        // Whole seconds, truncated; a time later than now gives a negative value, which matches no
        // band and reaches the final else. Bands are half-open: under 60 is just now, then minutes
        // below 3600, hours below 86400, days below 30 days, months below 360 days, and years from
        // there on.
        long ago = (curTime - time) / 1000;  // 秒数
        if (ago < 60 && ago >= 0) {
            return context.getString(R.string.updateJust);
        } else if (ago >= 60 && ago < 3600) {
            // 处在1分钟至1小时内
            if (LocaleUtils.getLanguageCode(context).equals("zh") || LocaleUtils.getLanguageCode
                    (context).equals("zh-TW") || LocaleUtils.getLanguageCode
                    (context).equals("zh-HK")) {
                // Integer division truncates the count: 150 seconds ago gives 150 / 60 = 2
                // followed by the updateMinute text.
                return ago / 60 + context.getString(R.string.updateMinute);
            } else {
                // Non-Chinese strings must contain an X placeholder; replace swaps every X, so 119
                // seconds gives "1" in its place.
                return context.getString(R.string.updateMinute).replace
                        ("X", String.valueOf(ago / 60));
            }

        } else if (ago >= 3600 && ago < 86400) {
            // 处在1小时-1天内
            if (LocaleUtils.getLanguageCode(context).equals("zh") || LocaleUtils.getLanguageCode
                    (context).equals("zh-TW") || LocaleUtils.getLanguageCode
                    (context).equals("zh-HK")) {
                // For example 7200 seconds ago gives 7200 / 3600 = 2 followed by updateHour.
                return ago / 3600 + context.getString(R.string.updateHour);
            } else {
                return context.getString(R.string.updateHour).replace
                        ("X", String.valueOf(ago / 3600));
            }

        } else if (ago >= 86400 && ago < 86400 * 30) {
            // 处在 1 天到 30 天内
            int day = (int) (ago / 3600 / 24);
            if (LocaleUtils.getLanguageCode(context).equals("zh") || LocaleUtils.getLanguageCode
                    (context).equals("zh-TW") || LocaleUtils.getLanguageCode
                    (context).equals("zh-HK")) {
                if (day > 0) {
                    // For example 200000 seconds gives 200000 / 3600 / 24 = 2 days.
                    return day + context.getString(R.string.updateDay);
                } else {
                    return "";
                }
            } else {
                return context.getString(R.string.updateDay).replace("X", String.valueOf(ago / 3600 / 24));
            }

        } else if (ago >= 86400 * 30 && ago < 86400 * 30 * 12) {
            // 处在大于1个月并且小于1年内
            if (LocaleUtils.getLanguageCode(context).equals("zh") || LocaleUtils.getLanguageCode
                    (context).equals("zh-TW") || LocaleUtils.getLanguageCode
                    (context).equals("zh-HK")) {
                // A month is a 30-day block: 45 days (3888000 seconds) gives 1.
                return ago / 3600 / 24 / 30 + context.getString(R.string.updateMonth);
            } else {
                return context.getString(R.string.updateMonth).replace("X", String.valueOf(ago / 3600 / 24 / 30));
            }

        } else if (ago >= 86400 * 30 * 12) {
            //处在大于1年内
            if (LocaleUtils.getLanguageCode(context).equals("zh") || LocaleUtils.getLanguageCode
                    (context).equals("zh-TW") || LocaleUtils.getLanguageCode
                    (context).equals("zh-HK")) {
                // A year is 12 such months, 360 days, so 365 days gives 1 and 720 days gives 2.
                return ago / 3600 / 24 / 30 / 12 + context.getString(R.string.updateYear);
            } else {
                return context.getString(R.string.updateYear).replace("X", String.valueOf(ago / 3600 / 24 / 30 / 12));
            }

        } else {
            // 时间晚于当前时间
            return formatSystemDate(time);
        }
    }


    /**
     * 装换日期
     */
    public static String formatTime(long dateTime, Context context) {
        return formatDate(dateTime, "HH:mm", context);
    }

    public static String formatTimeWithSeconds(long dateTime,Context context){
        return formatDate(dateTime,"HH:mm:ss",context);
    }

    public static String formatMonthDay(long dateTime, Context context) {
        return formatDate(dateTime, "MM/dd", context);
    }

    public static String formatDateTime(long dateTime, Context context) {
        return formatDate(dateTime, "yyyy-MM-dd HH:mm:ss", context);
    }

    /**
     * Locale.ENGLISH keeps digits and names fixed whatever the device locale; the time zone is the
     * JVM default.
     */
    public static String formatDate(long dateTime, String format, Context context) {
        Date date = new Date(dateTime);
        // Building a formatter per call keeps concurrent callers from sharing a SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.ENGLISH);
        return sdf.format(date);
    }


    /**
     * 格式化成年月
     */
    public static String formatYearMonth(long dateTime, Context context) {
        return formatDate(dateTime, "yyyy/MM", context);
    }

    /**
     * 格式年月日
     */
    public static String formatDateOnly(long dateTime, Context context) {
        return formatDate(dateTime, "yyyy-MM-dd", context);
    }

    /**
     * 格式化日期
     */
    public static String formatDotDate(long dateTime, Context context) {
        return formatDate(dateTime, "yyyy.MM.dd", context);
    }

    /**
     * 计算年龄
     */
    public static int getAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        // Throws when the birthday lies after the current instant.
        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused, so the current year, month and day must be read before
        // setTime overwrites them.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        // Subtracts one when this year's birthday hasn't come yet: in the birth month, today's day
        // 14 against birth day 15 gives the year difference minus one, and day 15 or later keeps
        // it.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                //monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                //monthNow<monthBirth
                age--;
            }
        }
        Logger.log("****age-->" + age);
        return age;
    }

    /**
     * 转化成时间戳
     */
    public static String toTimestamp(String time) {
        SimpleDateFormat systemFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // time must be epoch milliseconds as text; Long.parseLong throws NumberFormatException
        // otherwise, which the catch below doesn't handle.
        String systemTime = systemFormat.format(Long.parseLong(time));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        try {
            // The round trip through "yyyy-MM-dd HH:mm:ss" drops the milliseconds, so an input
            // ending in 123 ms comes back with those 123 ms removed.
            calendar.setTime(sdf.parse(systemTime));
            return String.valueOf(calendar.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing the formatted text fails; the input is returned unchanged.
        return time;
    }

    //获取当前系统时间
    public static String getToday() {
        Date time = new Date();
        // Default locale and default time zone, since neither is passed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(time);
    }


    /**
     * 格式化年
     */
    public static String formatYear(long dateTime, Context context) {
        return formatDate(dateTime, "yyyy", context);
    }

    /**
     * 用系统的工具格式化时间
     */
    public static String formatSystemDate(long dateTime) {
        // Android's DateFormat with the default time zone; getRelativeTime uses it for future
        // times.
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", dateTime).toString();
    }

    /**
     * 单位是毫秒 比较两个时间
     */
    public static int compare(long current, long last) {
        // Comparing directly, rather than casting the difference to int, gives -1, 0 or 1 even for
        // far-apart times.
        return current < last ? -1 : (current == last ? 0 : 1);
    }

    // The members below are the names other files use for dates.
    // Patterns are SimpleDateFormat's, in the default time zone.

    public static String format(long time, String pattern) {
        // Default locale here, unlike formatDate(long, String, Context), which forces English, so
        // digits or month names can differ between devices.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The day, "yyyy-MM-dd": the key the history queries use for a day. */
    public static String formatDate(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String formatDate(long time, String pattern) {
        return format(time, pattern);
    }

    /** Now, in the given pattern. */
    public static String formatDate(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String formatNow(String pattern) {
        return formatDate(pattern);
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(pattern);
    }

    public static String formatTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTime(long time, String pattern) {
        return format(time, pattern);
    }

    public static String formatDateTime(long time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatTimestamp(long time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /** A birthday as the birthday picker reads and writes it. */
    public static String formatBirthday(long time) {
        return format(time, "yyyy-MM-dd");
    }

    public static String format(long time) {
        return formatBirthday(time);
    }

    public static String format(Calendar calendar, String pattern) {
        return format(calendar.getTimeInMillis(), pattern);
    }

    /** The date, or null when the text doesn't match the pattern. */
    public static Date parse(String text, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts such as month 13 roll
            // over into the next year instead of failing; only text that can't be matched at all
            // gives null.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            Logger.error("parse " + text + ": " + e);
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) throws ParseException {
        // Unlike parse, lets ParseException reach the caller.
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
    }

    /** A birthday from the birthday picker ("yyyy-MM-dd"); 0 when it doesn't parse. */
    public static long parseToMillis(String birthday) {
        Date date = parse(birthday, "yyyy-MM-dd");
        return date == null ? 0 : date.getTime();
    }

    /**
     * A day of the range picker ("2024/1/5") as the range query reads it: "2024/01/05  00:00:00",
     * with two spaces.
     */
    public static String toDisplayDate(String date) {
        Date day = parse(date, "yyyy/M/d");
        // Non-strict parsing accepts both "1" and "01" for month and day; text that doesn't parse
        // is returned as given.
        return day == null ? date : format(day.getTime(), "yyyy/MM/dd  HH:mm:ss");
    }

    /** The day n days before today, "yyyy-MM-dd". */
    public static String getDateBeforeDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, and a negative days moves
        // forward.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return format(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }
}
