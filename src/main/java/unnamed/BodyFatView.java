package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.WifiNormal2UpdateDataBean;

import java.util.ArrayList;
import java.util.List;

/** The home tab, as BodyFatPresenter calls it back. */
public interface BodyFatView extends BaseView {

    /** The latest measurement and its metric cards, in the home order. */
    void setBodyFatAdapter(BodyFat lfPeopleGeneral, ArrayList<BodyItem> bodyItemList);

    void initMeasureBodyData(BodyFat bodyFat);

    void initPersonInfoFromPresenter();

    void weightAndImpedance(BodyFat data);

    void weightAndImpedanceIsNull(BodyFat data);

    /** Another family member got a new measurement. */
    void hintUserHaveNewData(UserInfo userInfo);

    void insertNewWifiScaleData(List<WifiNormal2UpdateDataBean.ObjBean> data);

    void setWifiUpdateTimeFromPresenter();

    void isShowUnusualWifiScaleDataView(boolean isShow);

    void smartRefreshFinishRefresh(boolean isRefresh);

    void ringToneRemider();

    /** The number of the user's Wi-Fi scale groups. */
    void hasGroup(Integer obj);

    void healthToolOpen(BodyItem bodyItem);

    /** The health tools of the home order (the HEALTH group). */
    void healthToolAdapter(List<BodyItem> bodyItems);

    /** A measurement to write to Samsung Health. */
    void addSamsungHealth(double weight, double bodyFat, double bodyMuscle, int bmr, double water);
}
