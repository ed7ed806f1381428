package unnamed;

import android.content.Context;

import com.dornenex.healthu.entity.NoticeEntity;

import java.util.List;

/** The notice list, as NoticePresenter calls it back. */
public interface NoticeView {

    Context getMContext();

    void getNoticeListSuccess(List<NoticeEntity.NoticeVo> noticeList);

    /** A notice asked the user to weigh: open the home screen on the scale. */
    void gotoScale();
}
