/*
 * Fetches pages of the user's notices from the server for the attached NoticeView, asks the server
 * for the unread count, and passes the weigh-now action on to the view. Each request goes through
 * ServerApi with the uid as a parameter and answers in an HttpCallback2.
 */
package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.NoticeEntity;

import java.util.HashMap;
import java.util.Map;

/** The notice list: its pages from the server, its read state, and the way to the scale. */
public class NoticePresenter extends BasePresenter<NoticeView> {

    public static final String NOTICE_LIST = "/api/notice/list";
    public static final String NOTICE_COUNT = "/api/notice/count";
    public static final int PAGE_SIZE = 20;

    public void getNoticeList(int page, String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("pageNo", String.valueOf(page));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        ServerApi.getInstance().getRequest(NOTICE_LIST, params, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                NoticeEntity entity = null;
                // An unreadable body is logged and leaves entity null, so the view gets no call at
                // all.
                try {
                    entity = MyApplication.getGson().fromJson(response.body(), NoticeEntity.class);
                } catch (Exception e) {
                    Logger.debug("getNoticeList: " + e);
                }
                // The view is fetched again inside the callback because getView() can return null
                // by the time the answer arrives; only a code of 200 with a list reaches it.
                NoticeView view = getView();
                if (view != null && entity != null && entity.getCode() == 200 && entity.getObj() != null) {
                    view.getNoticeListSuccess(entity.getObj());
                }
            }
        });
    }

    /** Reads the unread count, which marks the user's notices as seen on the server. */
    public void getNoticeCount(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        ServerApi.getInstance().getRequest(NOTICE_COUNT, params, new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                // The count is only logged; no view method is called.
                Logger.debug("getNoticeCount: " + response.body());
            }
        });
    }

    /** A notice's "weigh now" button. */
    public void goToScale() {
        NoticeView view = getView();
        if (view != null) {
            view.gotoScale();
        }
    }
}
