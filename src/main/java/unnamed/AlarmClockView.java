package unnamed;

import com.dornenex.android.db.bean.AlarmEntity;

import java.util.List;

/** The weigh-in alarm list screen, as AlarmClockPresenter calls it back. */
public interface AlarmClockView {

    void queryAllAlarmClockSuccess(List<AlarmEntity> list);
}
