/*
 * Turns a user's stored body-fat records into a shareable sheet. buildHeaders gives sixteen
 * localized column titles, and buildRows gives one sixteen-cell row per record in the same column
 * order. The two share methods fetch records, pass headers and rows to a ShareSheetBuilder and
 * hand the built result to EmailUtil. When no records come back, the attached view, if any, is
 * told there is nothing to share, and nothing is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.gplus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Exports body fat records for sharing
 */
public class BodyFatExporter extends BasePresenter<ShareCallback> {

    /**
     * A null list yields an empty list. Weights go through BodyScaleUtils with the user's prefs,
     * while ratios are formatted with NumberFormatter2 and get a "%" suffix.
     */
    public final List<List<Object>> buildRows(Context context, List<BodyFat> fats) {
        List<List<Object>> rows = new ArrayList<>();
        UserPrefs prefs = UserPrefs.instanceFor(context);
        if (null != fats) {
            for (BodyFat data : fats) {
                List<Object> row = new ArrayList<>();
                row.add(DateTimeUtils.formatTime(data.getTimeStamp()));
                row.add(BodyScaleUtils.formatWeight(prefs, data.getWeightKg()));
                row.add(NumberFormatter2.format(data.getBmi()));
                row.add(NumberFormatter2.format(data.getFat()).concat("%"));
                row.add(BodyScaleUtils.formatWeight(prefs, data.getMuscleKg()));
                row.add(NumberFormatter2.format(data.getWatercontent()).concat("%"));
                // Visceral fat and metabolism are added as boxed numbers, not strings, so a row
                // mixes String, Double and Integer cells.
                row.add(Double.valueOf(data.getVisceralfat()));
                row.add(BodyScaleUtils.formatWeight(prefs, data.getBoneKg()));
                row.add(Integer.valueOf(data.getMetabolize()));
                row.add(NumberFormatter2.format(data.getProtein()).concat("%"));
                row.add(NumberFormatter2.format(data.getBmi()));
                row.add(NumberFormatter2.format(data.getSubFat()).concat("%"));
                row.add(BodyScaleUtils.formatWeight(prefs, data.getNofatWeightKg()));
                // A body type of -1 is written as "--" instead of being passed to the classifier.
                if (data.getBodyType() != -1) {
                    row.add(BodyMetricsClassifier.describeBodyType(context, data.getBodyType()));
                } else {
                    row.add("--");
                }

                row.add(BodyScaleUtils.formatWeight(prefs, data.getStandardWeightKg()));
                // A heart rate of zero or below is written as "--".
                if (data.getHeartRate() > 0) {
                    row.add(Integer.valueOf(data.getHeartRate()));
                } else {
                    row.add("--");
                }
                rows.add(row);
            }
        }

        return rows;
    }

    public final List<String> buildHeaders(Context context) {
        List<String> title = new ArrayList<>();
        String displayName = context.getString(R.string.Data_comparison);

        title.add(getTitlePart(displayName, context.getString(R.string.time)));
        title.add(getTitlePart(displayName, context.getString(R.string.weight)));
        title.add(getTitlePart(displayName, context.getString(R.string.bmi)));
        title.add(getTitlePart(displayName, context.getString(R.string.bodyFat)));
        title.add(getTitlePart(displayName, context.getString(R.string.muscleMass)));
        title.add(getTitlePart(displayName, context.getString(R.string.BodyMoistureRate)));
        title.add(getTitlePart(displayName, context.getString(R.string.visceralFat)));
        title.add(getTitlePart(displayName, context.getString(R.string.boneMass)));
        title.add(getTitlePart(displayName, context.getString(R.string.basicMetabolism)));
        title.add(getTitlePart(displayName, context.getString(R.string.protein)));
        title.add(getTitlePart(displayName, context.getString(R.string.obesityLevels)));
        title.add(getTitlePart(displayName, context.getString(R.string.subcutaneousFat)));
        title.add(getTitlePart(displayName, context.getString(R.string.leanBodyMass)));
        title.add(getTitlePart(displayName, context.getString(R.string.bodyType)));
        title.add(getTitlePart(displayName, context.getString(R.string.standardWeight)));
        title.add(getTitlePart(displayName, context.getString(R.string.heart_name)));
        return title;
    }

    /**
     * Returns only the second argument. In buildHeaders, displayName is therefore ignored and each
     * header is just the column's own string. Fewer than two arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public final String getTitlePart(String... vars) {
        return vars[1];
    }

    public void shareMonthlyData(Context context, String uid) {
        String userName = UserPrefs.instanceFor(context).getNickname();
        // An empty nickname is replaced by the current time in milliseconds, so the title reads
        // app name, then nickname or millis, then "-data".
        String slug = TextUtils.isEmpty(userName) ? String.valueOf(System.currentTimeMillis()) : userName;
        String title = context.getString(R.string.my_app_name) + "-" + slug + "-data";
        // Holds the current year and month as yyyy-MM. It is the pattern passed to
        // queryRawByDayLike to pick this month's records, and it also becomes the sheet name.
        String year = DateTimeUtils.formatNow("yyyy-MM");
        List<BodyFat> bodyFats = BodyFatService.queryRawByDayLike(uid, year);
        if (null == bodyFats || bodyFats.isEmpty()) {
            if (getView() != null) {
                getView().noDataToShare();
            }
            return;
        }

        ShareSheetBuilder csv = new ShareSheetBuilder(context, title);
        csv.setHeaders(buildHeaders(context));
        csv.setSheetName(year);
        List<List<Object>> rows = buildRows(context, bodyFats);

        EmailUtil.share(context, "", csv.build(rows));
    }

    public void shareHistoryData(Context context, String uid) {
        String userName = UserPrefs.instanceFor(context).getNickname();
        String slug = TextUtils.isEmpty(userName) ? String.valueOf(System.currentTimeMillis()) : userName;
        String title = context.getString(R.string.my_app_name) + "-" + slug + "-data";
        // Uses every record for the uid instead of a month pattern, and names the sheet with the
        // history title string.
        List<BodyFat> bodyFats = BodyFatService.getBodyFatsByUid(uid);
        if (null == bodyFats || bodyFats.isEmpty()) {
            if (getView() != null) {
                getView().noDataToShare();
            }
            return;
        }

        ShareSheetBuilder csv = new ShareSheetBuilder(context, title);
        csv.setHeaders(buildHeaders(context));
        csv.setSheetName(context.getString(R.string.history_title));
        List<List<Object>> rows = buildRows(context, bodyFats);

        EmailUtil.share(context, "", csv.build(rows));
    }
}
