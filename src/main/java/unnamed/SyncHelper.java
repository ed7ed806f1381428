package unnamed;

import android.content.Context;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.concurrent.TimeUnit;

/**
 * Google Fit sync of new weighings. It is on when the user switched it on in the Google Fit screen
 * (PreferenceUtil "isChecked") and a Google account with Fit access is signed in.
 */
public class SyncHelper {

    public static boolean isEnabled(Context context) {
        return (boolean) PreferenceUtil.get(context, "isChecked", false)
                && FitPermissionHelper.checkAccount(FitPermissionHelper.getAccount(context));
    }

    /**
     * Writes a new weight to Google Fit's history as a weight data point of this moment, under the
     * signed-in account. The outcome is only logged.
     */
    public static void syncWeight(Context context, float weightKg) {
        if (!isEnabled(context)) {
            return;
        }
        DataSource dataSource = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_WEIGHT)
                .setType(DataSource.TYPE_RAW)
                .build();
        DataPoint dataPoint = DataPoint.builder(dataSource)
                .setField(Field.FIELD_WEIGHT, weightKg)
                .setTimestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();
        Fitness.getHistoryClient(context, FitPermissionHelper.getAccount(context))
                .insertData(DataSet.builder(dataSource).add(dataPoint).build())
                .addOnSuccessListener(unused -> Logger.debug("Google Fit: wrote " + weightKg + " kg"))
                .addOnFailureListener(e -> Logger.debug("Google Fit: " + weightKg + " kg not written: " + e.getMessage()));
    }
}
