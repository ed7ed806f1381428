package unnamed;

import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.WifiUnclaimData;
import com.dornenex.healthu.entity.WifiLongLinkNormalDataBean;
import com.example.ppwebsocketmanager.PPWebsocketManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi scale readings that wait for an owner: the cached list, the checks that keep a reading
 * from being stored twice, and the claim or ignore sent to the server over the websocket as
 * {"taskCode":"1","type":1|2,"uid":"…","claimKeys":[…]} (1 claim for uid, 2 ignore). The server's
 * answer comes back over the websocket (code 2005).
 */
public class WifiUnclaimService {

    public static final int TYPE_CLAIM = 1;
    public static final int TYPE_IGNORE = 2;

    /** Whether the claim went out on the websocket. */
    public interface ClaimListener {
        void onCliaimOrUnclsimSuccess(int type);

        void onCliaimOrUnclsimFail();
    }

    /** The unclaimed readings, newest first. */
    public static List<WifiUnclaimData> getUnclaimDataList() {
        return new ArrayList<>(UnusualDataCache.queryAll());
    }

    /** The reading, or null when its record is already stored here. */
    public static WifiUnclaimData filterDuplicate(WifiUnclaimData data) {
        if (data == null || isStored(data.getInfoId())) {
            return null;
        }
        return data;
    }

    /** The pushed reading, or null when it has no weight or its record is already stored here. */
    public static WifiLongLinkNormalDataBean.DataBean verifyData(WifiLongLinkNormalDataBean.DataBean data) {
        if (data == null || data.getWeight() <= 0 || isStored(data.getInfoId())) {
            return null;
        }
        return data;
    }

    private static boolean isStored(String infoId) {
        if (infoId == null || infoId.isEmpty()) {
            return false;
        }
        BodyFat stored = BodyFatService.findByInfoId(infoId);
        return stored != null;
    }

    /** Claims (type 1) the readings of claimKeys for uid, or ignores them (type 2). */
    public static void sendClaimRequest(int type, String uid, List<String> claimKeys, ClaimListener listener) {
        boolean sent = false;
        try {
            JSONObject message = new JSONObject();
            message.put("taskCode", "1");
            message.put("type", type);
            message.put("uid", uid);
            JSONArray keys = new JSONArray();
            if (claimKeys != null) {
                for (String key : claimKeys) {
                    keys.put(key);
                }
            }
            message.put("claimKeys", keys);
            sent = PPWebsocketManager.getInstance().sendText(message.toString());
        } catch (Exception e) {
            Logger.debug("sendClaimRequest: " + e);
        }
        if (listener != null) {
            if (sent) {
                listener.onCliaimOrUnclsimSuccess(type);
            } else {
                listener.onCliaimOrUnclsimFail();
            }
        }
    }

    public static void claimData(int type, String uid, List<String> claimKeys, ClaimListener listener) {
        sendClaimRequest(type, uid, claimKeys, listener);
    }
}
