package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;

/** The baby-weighing screen, as BabyDataPresenter calls it back. */
public interface BabyHoldView {

    /** The baby's profile and its latest record (null when there is none). */
    void queryCurrentBabySuccess(UserInfo userInfo, BodyFat model);

    void saveBabyBodyDataSuccess();
}
