package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.concurrent.TimeUnit;

/** Writes a claimed weight to Google Fit once the user has linked it (GoogleFitActivity). */
public class SyncHelper {

    private static final FitnessOptions WEIGHT_OPTIONS = FitnessOptions.builder()
            .addDataType(DataType.TYPE_WEIGHT, 1)
            .build();

    /** A signed-in account that has granted the weight permission. */
    public static boolean isEnabled(Context context) {
        GoogleSignInAccount account = FitPermissionHelper.getAccount(context);
        return FitPermissionHelper.checkAccount(account) && FitPermissionHelper.hasPermissions(account, WEIGHT_OPTIONS);
    }

    public static void syncWeight(Context context, float weightKg) {
        GoogleSignInAccount account = FitPermissionHelper.getAccount(context);
        if (account == null) {
            return;
        }
        DataSource source = new DataSource.Builder()
                .setAppPackageName(context)
                .setDataType(DataType.TYPE_WEIGHT)
                .setType(DataSource.TYPE_RAW)
                .build();
        DataPoint point = DataPoint.builder(source)
                .setField(Field.FIELD_WEIGHT, weightKg)
                .setTimestamp(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
                .build();
        Fitness.getHistoryClient(context, account).insertData(DataSet.builder(source).add(point).build());
    }
}
