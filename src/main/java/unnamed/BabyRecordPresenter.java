package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.baby.record.vo.BabyRecordDataVo;
import com.dornenex.healthu.baby.record.vo.BabyRecordHeaderVo;
import com.dornenex.healthu.entity.ComMsgCode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The baby's weighings: listed by day from the database, deleted here and on the server. */
public class BabyRecordPresenter extends BasePresenter<BabyRecordView> {

    /** The baby's records, newest first, each day under a header row with its date. */
    public void loadRecords(String uid) {
        List<BodyFat> records = BodyFatService.getValidBodyFats(uid);
        List<MultiItemEntity> entities = new ArrayList<>();
        if (records != null) {
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String lastDay = null;
            for (BodyFat record : records) {
                String day = dayFormat.format(new Date(record.getTimeStamp()));
                if (!day.equals(lastDay)) {
                    entities.add(new BabyRecordHeaderVo(day));
                    lastDay = day;
                }
                entities.add(new BabyRecordDataVo(record.getInfoId(), record.getTimeStamp(), record.getWeightKg(), record.getBmi()));
            }
        }
        BabyRecordView view = getView();
        if (view != null) {
            view.queryBabyRecordWithUid(entities);
        }
    }

    /**
     * Marks the record deleted at once, so a reload no longer lists it, and asks the server to
     * delete it; the row itself goes once the server has.
     */
    public void deleteRecord(final String infoId) {
        BodyFatService.markDeletedByInfoId(infoId);
        // The server takes a JSON array of ids.
        ServerApi.getInstance().deleteOneBodyFat("[\"" + infoId + "\"]", null, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                ComMsgCode code = MyApplication.getGson().fromJson(response.body(), ComMsgCode.class);
                if (code != null && code.getCode() == 200) {
                    BodyFat bodyFat = BodyFatService.findByInfoId(infoId);
                    if (bodyFat != null) {
                        BodyFatService.deleteBodyFat2(bodyFat);
                    }
                }
            }
        });
    }
}
