package unnamed;

import com.dornenex.android.db.bean.BodyFat;

/** Told when BodyFatHelper has stored a new measurement. */
public interface BodyFatCallback {
    void onBodyFatSaved(BodyFat bodyFat);
}
