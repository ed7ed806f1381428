package unnamed;

import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.MessageInfo;

import java.util.HashMap;
import java.util.Map;

/** The messages hub: the unread counts from the server, and the visit to the mall's invitations. */
public class MessagePresenter extends BasePresenter<MessageView> {

    public static final String MESSAGE_COUNT = "/api/message/count";
    public static final String MALL_ENTRY = "/api/message/mallEntry";

    /** The unread counts of the user's invitation and system messages. */
    public void loadMessageNumber(String uid) {
        ServerApi.getInstance().getRequest(MESSAGE_COUNT, uidParams(uid), new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                MessageInfo info = null;
                try {
                    info = MyApplication.getGson().fromJson(response.body(), MessageInfo.class);
                } catch (Exception e) {
                    Logger.debug("loadMessageNumber: " + e);
                }
                MessageView view = getView();
                if (view != null && info != null && info.getCode() == 200) {
                    view.getMessageSuccess(info.getObj());
                }
            }
        });
    }

    /** Tells the server the invitations were opened (in the mall), then reloads the counts. */
    public void loadMallEntry(final String uid) {
        ServerApi.getInstance().getRequest(MALL_ENTRY, uidParams(uid), new HttpCallback2() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                loadMessageNumber(uid);
            }
        });
    }

    private static Map<String, String> uidParams(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        return params;
    }
}
