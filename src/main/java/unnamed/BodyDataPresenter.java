package unnamed;

import android.content.Context;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.entity.BodyItem;

/** The metric cards of one measurement, and the way from a card to its detail page. */
public class BodyDataPresenter extends BasePresenter<BodyDataView> {

    public void loadBodyFatData(Context context, BodyFat bodyFat) {
        BodyDataView view = getView();
        if (view != null) {
            // The list's level icons are drawn as backgrounds, hence the background mapping.
            view.setBodyFatAdapter(bodyFat, BodyItemFactory.buildBodyItems(context, bodyFat, false));
        }
    }

    public void onBodyItemClick(BodyItem bodyItem) {
        BodyDataView view = getView();
        if (view != null) {
            view.gotoBodyFatDetail(bodyItem);
        }
    }
}
