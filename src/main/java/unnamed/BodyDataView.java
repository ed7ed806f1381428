package unnamed;

import android.content.Context;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.entity.BodyItem;

import java.util.ArrayList;

/** The body-data list of one measurement, as BodyDataPresenter calls it back. */
public interface BodyDataView {

    Context getMContext();

    void setBodyFatAdapter(BodyFat queryRecentlyBodyFatOne, ArrayList<BodyItem> bodyItems);

    void gotoBodyFatDetail(BodyItem bodyItem);
}
