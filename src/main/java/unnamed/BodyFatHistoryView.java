package unnamed;

import com.dornenex.android.db.bean.BodyFat;

import java.util.ArrayList;

/** The weight trend chart, as BodyFatHistoryPresenter calls it back. */
public interface BodyFatHistoryView {

    /** The records of a chosen date range. */
    void onGetSelectDataSuccess(ArrayList<BodyFat> bodyFats);

    /** The records of the chart's time mode, one per day (or per 30 days). */
    void onQueryBodyFatSuccess(ArrayList<BodyFat> bodyFats);
}
