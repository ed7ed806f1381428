/*
 * Wraps the app's backend and third-party HTTP calls behind one lazily created shared instance, so
 * callers invoke a named method instead of building requests themselves. Most methods pack their
 * arguments into a string map or OkGo HttpParams, resolve an endpoint path through
 * ApiUrls.buildUrl, send it as a POST (a few as GET) built by RequestFactory, and pass the
 * caller's HttpCallback2 straight through without reading the response. Methods that take a
 * Context tag their request with it, and most also give it a cache key under OkGo's DEFAULT cache
 * mode. The two body-log uploads go to the Fitbit Web API with a bearer token read from
 * preferences and clear a stored sync flag on a 401. The websocket methods configure, connect and
 * reconnect the shared PPWebsocketManager.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.example.ppwebsocketmanager.PPWebsocketManager;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.healthu.application.MyApplication;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds no per-call state of its own, so one instance can serve every caller; all request data
 * lives in the per-call maps and the OkGo request objects.
 */
public class ServerApi {
    /**
     * Public and mutable, so getInstance returns whatever object is stored here, including one
     * assigned from outside.
     */
    public static ServerApi instance;

    /**
     * Creates the instance on the first call that finds the field null and returns that same
     * object on later calls.
     */
    public static ServerApi getInstance() {
        if (instance == null) {
            instance = new ServerApi();
        }
        return instance;
    }

    /**
     * OkGo's chained setters return the raw base request type under raw generics, hence the
     * repeated PostRequest casts; the context tag lets every request started from one screen be
     * cancelled together by that tag.
     */
    public void loadDeviceInfo(final String email, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.LOAD_DEVICE_INFO)).tag(context)).cacheKey("loadDeviceInfoKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * Looks up a scale by its serial number, sent as the single form field sn.
     */
    public void queryScaleInfo(String sn, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("sn", sn);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.QUERY_SCALE_INFO)).tag(context)).cacheKey("queryScaleInfo")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * Posts the caller's map unchanged; with no tag or cache key this request cannot be cancelled
     * by a context tag.
     */
    public void postUserParams(Map<String, String> map, HttpCallback2 httpCallback) {
        PostRequest request = RequestFactory.post(ApiUrls.buildUrl(ApiUrls.POST_USER_PARAMS));
        request.params(map);
        request.execute(httpCallback);
    }

    /**
     * Same shape as postUserParams but aimed at the device-parameters endpoint; the map is sent as
     * given.
     */
    public void postDeviceParams(Map<String, String> map, HttpCallback2 httpCallback) {
        PostRequest request = RequestFactory.post(ApiUrls.buildUrl(ApiUrls.POST_DEVICE_PARAMS));
        request.params(map);
        request.execute(httpCallback);
    }

    /**
     * Shares the field mapping of buildDeviceParams with saveWifiGroup, so both endpoints receive
     * identical keys; only the URL and cache key differ.
     */
    public void saveTorreWifiGroup(DeviceInfo deviceInfo, Context context, HttpCallback2 httpCallback) {
        Map<String, String> buildDeviceParams = buildDeviceParams(deviceInfo);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.SAVE_TORRE_WIFI_GROUP)).tag(context)).cacheKey("saveTorreWifiGroup")).cacheMode(CacheMode.DEFAULT)).params(buildDeviceParams)).execute(httpCallback);
    }

    /**
     * Same payload as saveTorreWifiGroup, built from the same DeviceInfo, sent to the plain
     * wifi-group endpoint.
     */
    public void saveWifiGroup(DeviceInfo deviceInfo, Context context, HttpCallback2 httpCallback) {
        Map<String, String> buildDeviceParams = buildDeviceParams(deviceInfo);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.SAVE_WIFI_GROUP)).tag(context)).cacheKey("saveWifiGroup")).cacheMode(CacheMode.DEFAULT)).params(buildDeviceParams)).execute(httpCallback);
    }

    /**
     * Maps DeviceInfo getters onto the wire names the server expects, e.g. the device address is
     * sent as mac and createTime as timeStamp, so renaming a key here changes both save calls.
     */
    @NotNull
    public final Map<String, String> buildDeviceParams(DeviceInfo deviceInfo) {
        // A fresh map per call, so callers may add or change entries in the returned map without
        // affecting later calls.
        Map<String, String> map = new HashMap<>();
        map.put("sn", deviceInfo.getSn());
        map.put("mac", deviceInfo.getAddress());
        map.put("email", deviceInfo.getEmail());
        // Appending an empty string turns the value into text; a null becomes the literal string
        // "null" rather than an absent field.
        map.put("tweId", deviceInfo.getTweId() + "");
        map.put("uid", deviceInfo.getUid());
        map.put("name", deviceInfo.getName());
        map.put("scaleType", deviceInfo.getScaleType());
        map.put("timeStamp", deviceInfo.getCreateTime());
        // Same string conversion as tweId: a null SSID is sent as the text "null".
        map.put("ssid", deviceInfo.getSsid() + "");
        return map;
    }

    /**
     * The weight payload is already serialized by the caller and travels as one form field,
     * weightJson.
     */
    public void sendClaimInfo(String weightJson, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("weightJson", weightJson);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.SEND_CLAIM_INFO)).tag(context)).cacheKey("sendClaimInfo")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Posts the caller's map as-is with no tag, cache key or cache mode set here.
     */
    public void submitMapRequest(Map<String, String> params, HttpCallback2 callback) {
        RequestFactory.post(ApiUrls.buildUrl(ApiUrls.SUBMIT_MAP_REQUEST)).params(params).execute(callback);
    }

    /**
     * The empty boolean array leaves OkGo's replace flag at its default for the single mac
     * parameter.
     */
    public void queryByMac(String mac, HttpCallback2 httpCallback) {
        RequestFactory.post(ApiUrls.buildUrl(ApiUrls.QUERY_BY_MAC)).params("mac", mac, new boolean[0]).execute(httpCallback);
    }

    /**
     * Fire-and-forget: the caller gets no callback, so the only visible effects are the log line
     * and the possible reset of the sync flag on a 401.
     */
    public void uploadFatData(Context context, String fat) {
        String string = (String) PreferenceUtil.get(context, "fit_bit_access_token", "");
        String string2 = (String) PreferenceUtil.get(context, "fit_bit_user_id", "");
        // Both the access token and the user id must be present; if either is missing or empty the
        // method returns before any request is built.
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
            return;
        }
        // Captures the current time once, so year, month and day all come from the same moment.
        Calendar instance = Calendar.getInstance();
        HttpParams params = new HttpParams();
        params.put("fat", fat, new boolean[0]);
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so the month
        // gets +1 and nothing is zero-padded: day 5 of month index 2 yields year-3-5.
        params.put("date", instance.get(1) + "-" + (instance.get(2) + 1) + "-" + instance.get(5), new boolean[0]);
        // Time of day is formatted separately as 24-hour HH:mm:ss and is sent alongside the date.
        params.put("time", DateTimeUtils.formatNow("HH:mm:ss"), new boolean[0]);
        Logger.debug("***params-->" + params);
        // The user id is read from preferences again rather than reusing the value checked above;
        // both reads use the same key and an empty default.
        String url = "https://api.fitbit.com/1/" + "user/" + PreferenceUtil.get(context, "fit_bit_user_id", "") + "/body/log/fat.json";
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(url).tag(context)).headers("Authorization", "Bearer " + PreferenceUtil.get(context, "fit_bit_access_token", ""))).params(params)).cacheKey("setFatDataKey")).cacheMode(CacheMode.DEFAULT)).execute(new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> response) {
                // A rejected token turns Fitbit sync off
                if (response.code() == 401) {
                    PreferenceUtil.put(context, "fit_bit_isChecked", false);
                }
            }

            // A 401 is also checked on the success path, so the sync flag is cleared whichever
            // callback receives the unauthorized response.
            @Override
            public void onSuccess(HttpResponse<String> paramResponse) {
                Logger.debug("onSuccess>>>>>>>>>" + paramResponse.body());
                if (paramResponse.code() == 401) {
                    PreferenceUtil.put(context, "fit_bit_isChecked", false);
                }
            }
        });
    }

    /**
     * Mirrors uploadFatData for the weight log, with the same early return, bearer header and 401
     * handling, but without a caller-supplied callback.
     */
    public void uploadWeightData(Context context, String weight) {
        String string = (String) PreferenceUtil.get(context, "fit_bit_access_token", "");
        String string2 = (String) PreferenceUtil.get(context, "fit_bit_user_id", "");
        // Missing credentials skip the upload silently; nothing is logged or reported back.
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
            return;
        }
        HttpParams params = new HttpParams();
        // The weight string is sent exactly as given; no unit or number formatting is applied
        // here.
        params.put("weight", weight, new boolean[0]);
        // Unlike the fat upload, the date comes from DateTimeUtils.getToday instead of being
        // assembled from Calendar fields.
        params.put("date", DateTimeUtils.getToday(), new boolean[0]);
        params.put("time", DateTimeUtils.formatNow("HH:mm:ss"), new boolean[0]);
        Logger.debug("****params-->" + params);
        // Targets the weight log under the same per-user path used by the fat upload.
        String url = "https://api.fitbit.com/1/" + "user/" + PreferenceUtil.get(context, "fit_bit_user_id", "") + "/body/log/weight.json";
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(url).tag(context)).headers("Authorization", "Bearer " + PreferenceUtil.get(context, "fit_bit_access_token", ""))).params(params)).isMultipart(true)).cacheKey("setWeightDataKey")).cacheMode(CacheMode.DEFAULT)).execute(new HttpCallback2() {
            @Override
            public void onError(HttpResponse<String> response) {
                // Clearing fit_bit_isChecked on a 401 is the only reaction to an error; other
                // failure codes are ignored.
                if (response.code() == 401) {
                    PreferenceUtil.put(context, "fit_bit_isChecked", false);
                }
            }

            @Override
            public void onSuccess(HttpResponse<String> paramResponse) {
                Logger.debug("onSuccess>>>>>>>>>" + paramResponse.body());
                if (paramResponse.code() == 401) {
                    PreferenceUtil.put(context, "fit_bit_isChecked", false);
                }
            }
        });
    }

    /**
     * Another pass-through POST: the map goes out unchanged and the callback receives the raw
     * response.
     */
    public void postTypedParams(Map<String, String> map, HttpCallback2 httpCallback) {
        PostRequest request = RequestFactory.post(ApiUrls.buildUrl(ApiUrls.POST_TYPED_PARAMS));
        request.params(map);
        request.execute(httpCallback);
    }

    public void postMappedParams(Map<String, String> map, HttpCallback2 httpCallback) {
        PostRequest request = RequestFactory.post(ApiUrls.buildUrl(ApiUrls.POST_MAPPED_PARAMS));
        request.params(map);
        request.execute(httpCallback);
    }

    /**
     * The login provider is passed as an int and sent as its decimal string, e.g. 2 becomes "2".
     */
    public void thirdPartyLogin(String openId, int thirdType, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("thirdType", String.valueOf(thirdType));
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.THIRD_PARTY_LOGIN)).tag(context)).cacheKey("thirdPartyLoginKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * Unbinds a third-party account using the same thirdType encoding as thirdPartyLogin and
     * bind3rd.
     */
    public void unBind3rd(String uid, int thirdType, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("thirdType", String.valueOf(thirdType));
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.UNBIND_3RD)).tag(context)).cacheKey("unBind3rdKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * Besides the given fields, derives a type flag from the app mode and whether a serial number
     * was supplied.
     */
    public void unBindDevice(String email, String address, String sn, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("address", address);
        // A null or empty sn is normalized to an empty string, so the sn field is always present
        // in the form.
        if (TextUtils.isEmpty(sn)) {
            sn = "";
        }
        map.put("sn", sn);
        // type is 1 only when appMode is 1 and sn is non-empty; any other combination sends 0,
        // e.g. appMode 1 with sn "" gives 0.
        if (MyApplication.appMode == 1) {
            if (!TextUtils.isEmpty(sn)) {
                map.put("type", String.valueOf(1));
            } else {
                map.put("type", String.valueOf(0));
            }
        } else {
            map.put("type", String.valueOf(0));
        }
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.UNBIND_DEVICE)).tag(context)).cacheKey("unBindDeviceKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * Sends the account email with a device MAC to delete a stored balance record.
     */
    public void deleteTorreUserBalance(String email, String mac, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        // A null MAC becomes an empty string so the mac field is always included.
        if (TextUtils.isEmpty(mac)) {
            mac = "";
        }
        map.put("mac", mac);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.DELETE_TORRE_USER_BALANCE)).tag(context)).cacheKey("deleteTorreUserBalance")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * Sends a prebuilt string under the form key data; postDataString does the same against a
     * different endpoint.
     */
    public void postDataPayload(String data, HttpCallback2 httpCallback) {
        RequestFactory.post(ApiUrls.buildUrl(ApiUrls.POST_DATA_PAYLOAD)).params("data", data, new boolean[0]).execute(httpCallback);
    }

    public void postDataString(String data, HttpCallback2 httpCallback2) {
        RequestFactory.post(ApiUrls.buildUrl(ApiUrls.POST_DATA_STRING)).params("data", data, new boolean[0]).execute(httpCallback2);
    }

    /**
     * The drink record is expected already serialized and goes out as the single field drinkJson.
     */
    public void uploadDrinkData(String drinkJson, HttpCallback2 httpCallback) {
        RequestFactory.post(ApiUrls.buildUrl(ApiUrls.UPLOAD_DRINK)).params("drinkJson", drinkJson, new boolean[0]).execute(httpCallback);
    }

    /**
     * Same weightJson form as sendClaimInfo and uploadUserWeightJson, differing only in endpoint
     * and cache key.
     */
    public void updateWifiNormalData(String weightJson, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("weightJson", weightJson);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.UPDATE_WIFI_NORMAL_DATA)).tag(context)).cacheKey("updateWifiNormalData")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Multipart is forced so the File is streamed as a file part named file; no cache key or cache
     * mode is set.
     */
    public void uploadFile(File file, Context context, HttpCallback2 httpCallback2) {
        ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.UPLOAD_FILE)).tag(context)).isMultipart(true)).params("file", file)).execute(httpCallback2);
    }

    /**
     * Uploads a serialized weight record for the user under the field weightJson.
     */
    public void uploadUserWeightJson(String weightJson, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("weightJson", weightJson);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.UPLOAD_USER_WEIGHT_JSON)).tag(context)).cacheKey("uploadUserWeightJsonKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * The caller builds the whole registration map, so required fields are decided by the caller,
     * not here.
     */
    public void user3rdRegisterLogin(Context context, Map<String, String> map, HttpCallback2 httpCallback2) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.USER_3RD_REGISTER_LOGIN)).tag(context)).cacheKey("user3rdRegisterLoginKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Email and password are sent as plain form fields; encoding is left to the HTTP layer.
     */
    public void userEmailLogin(String email, String password, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("password", password);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.USER_EMAIL_LOGIN)).tag(context)).cacheKey("userEmailLoginKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * The language argument is sent under the form key langue.
     */
    public void sendVerificationCode(String email, String msgCode, String language, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("msgCode", msgCode);
        map.put("langue", language);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.VERIFICATION_CODE)).tag(context)).params(map)).cacheKey("verificationCodeKey")).cacheMode(CacheMode.DEFAULT)).execute(httpCallback2);
    }

    /**
     * Connects only when all three identifiers are non-null; otherwise nothing is configured, but
     * the log line below still runs.
     */
    public void webSocketInit(String accountUid, String email, String prefixTaskId) {
        if (accountUid != null && email != null && prefixTaskId != null) {
            // Values are URL-encoded and joined into the query in the order email, accountUid,
            // prefixTaskId.
            PPWebsocketManager.getInstance().setUrl(ApiUrls.getWebSocketUrl() + "?email=" + Uri.encode(email) + "&accountUid=" + Uri.encode(accountUid) + "&prefixTaskId=" + Uri.encode(prefixTaskId));
            // connect is called only after setUrl, so the manager always dials the URL just built.
            PPWebsocketManager.getInstance().connect();
        }
        // Logged on both paths, which makes a skipped connection visible in the debug log.
        Logger.debug("webSocketInit: uid=" + accountUid + " email=" + email + " prefixId=" + prefixTaskId);
    }

    /**
     * Acts only when BodyScaleUtils reports a wifi scale; without one, the current connection is
     * left untouched.
     */
    public void webSocketReconnect(String accountUid, final String email, String prefixTaskId) {
        Logger.debug("webSocketReconnect: uid=" + accountUid + " email=" + email + " prefixId=" + prefixTaskId);
        if (BodyScaleUtils.hasWifiScaleDevice()) {
            // The existing socket is dropped first so scheduleReconnect starts from a disconnected
            // state.
            PPWebsocketManager.getInstance().disconnect();
            try {
                PPWebsocketManager.getInstance().scheduleReconnect();
            } catch (Exception e) {
                e.printStackTrace();
                // If scheduling throws, falls back to a full init, which rebuilds the URL from the
                // given identifiers and connects directly.
                webSocketInit(accountUid, email, prefixTaskId);
            }
        }
    }

    /**
     * The user profile arrives serialized and is sent under the key userinfoJson.
     */
    public void addMainUser(String userInfoJson, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("userinfoJson", userInfoJson);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.ADD_MAIN_USER)).tag(context)).cacheKey("addMainUserKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Requests page 0 with a page size of 9999999 in one call and shares its cache key with
     * getWeightHistoryPage.
     */
    public void getAllWeightHistory(String uid, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", String.valueOf(0));
        // The page size is sent as the decimal string "9999999".
        map.put("pageSize", String.valueOf(9999999));
        map.put("version", "1.2.0");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.WEIGHT_HISTORY)).tag(context)).cacheKey("weightAllHistoryData")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Takes prebuilt HttpParams rather than a map, so the caller controls keys and any file parts.
     */
    public void addMoreInfo(HttpParams httpParams, Context context, HttpCallback2 httpCallback2) {
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.ADD_MORE_INFO)).tag(context)).cacheKey("addMoreInfoKey")).cacheMode(CacheMode.DEFAULT)).params(httpParams)).execute(httpCallback2);
    }

    /**
     * Same endpoint, fixed version string and cache key as getAllWeightHistory, but with
     * caller-chosen pageNo and pageSize.
     */
    public void getWeightHistoryPage(String uid, Context context, int pageNo, int pageSize, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("version", "1.2.0");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.WEIGHT_HISTORY)).tag(context)).cacheKey("weightAllHistoryData")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Every profile value is sent as given; only deviceHeaderIndex is converted from int to its
     * decimal string.
     */
    public void addUserSon(String uid, String email, String height, String sex, String name, String age, String targetWeightKg, String imageUrl, int deviceHeaderIndex, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("email", email);
        map.put("height", height);
        map.put("sex", sex);
        map.put("name", name);
        map.put("age", age);
        map.put("targetWeightKg", targetWeightKg);
        map.put("imageUrl", imageUrl);
        map.put("deviceHeaderIndex", String.valueOf(deviceHeaderIndex));
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.ADD_USER_SON)).tag(context)).cacheKey("addUserSonKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Registration carries the emailed verification code alongside the credentials as emailCode.
     */
    public void addRegisterUser(String uid, String email, String password, String emailCode, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("email", email);
        map.put("password", password);
        map.put("emailCode", emailCode);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.ADD_REGISTER_USER)).tag(context)).cacheKey("addRegisterUser")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Links a third-party account to an existing uid, sending the provider type as a decimal
     * string.
     */
    public void bind3rd(String openId, String uid, int thirdType, String nickName, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("openId", openId);
        map.put("thirdType", String.valueOf(thirdType));
        map.put("uid", uid);
        map.put("nickName", nickName);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.BIND_3RD)).tag(context)).cacheKey("bind3rdKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Posts without a context tag, so this request is not cancelled along with a screen's tagged
     * requests.
     */
    public void bindDevice(String deviceJson, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceJson", deviceJson);
        ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.BIND_DEVICE)).cacheKey("bindDeviceKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * infoIds is passed through as one string; any list formatting is the caller's job.
     */
    public void deleteOneBodyFat(String infoIds, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("infoIds", infoIds);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.DELETE_ONE_BODY_FAT)).tag(context)).cacheKey("deleteOneBodyFatKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Untagged like bindDevice; only the uid is sent.
     */
    public void deletePrimaryUser(String uid, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.DELETE_PRIMARY_USER)).cacheKey("deletePrimaryUser")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Sends the same infoIds field as deleteOneBodyFat but to a different endpoint and with no
     * cache settings.
     */
    public void deleteInfoIds(String infoIds, HttpCallback2 httpCallback2) {
        RequestFactory.post(ApiUrls.buildUrl(ApiUrls.DELETE_INFO_IDS)).params("infoIds", infoIds, new boolean[0]).execute(httpCallback2);
    }

    /**
     * Tags the request with the uid itself, so cancelling by that uid string stops it.
     */
    public void fetchUserByUid(String uid, HttpCallback2 httpCallback) {
        ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.FETCH_USER_BY_UID)).tag(uid)).params("uid", uid, new boolean[0])).execute(httpCallback);
    }

    /**
     * Each field is sent as given; deviceHeaderIndex becomes its decimal string as in addUserSon.
     */
    public void editUserInfo(String uid, String userName, String sex, String heightCm, String targetWeightKg, String age, String headImage, String userType, int deviceHeaderIndex, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("userName", userName);
        map.put("sex", sex);
        map.put("heightCm", heightCm);
        map.put("targetWeightKg", targetWeightKg);
        map.put("age", age);
        map.put("headImage", headImage);
        map.put("userType", userType);
        map.put("deviceHeaderIndex", String.valueOf(deviceHeaderIndex));
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.EDIT_USER_INFO)).tag(context)).cacheKey("editUserInfoKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Both password fields are forwarded as given; any match check happens outside this method.
     */
    public void forgetUserPassword(String email, String code, String newPassword, String confirmPassword, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("code", code);
        map.put("newPassword", newPassword);
        map.put("confirmPassword", confirmPassword);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.FORGET_USER_PASSWORD)).tag(context)).cacheKey("forgetUserPasswordKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Generic GET: the map becomes query parameters and the typed callback decides how the body is
     * parsed.
     */
    public <T> void getGeneric(String path, Map<String, String> params, GenericCallback<T> callback) {
        RequestFactory.get(ApiUrls.buildUrl(path)).params(params).execute(callback);
    }

    /**
     * Same as getGeneric but bound to HttpCallback2 instead of a typed callback.
     */
    public void getRequest(String path, Map<String, String> map, HttpCallback2 httpCallback) {
        RequestFactory.get(ApiUrls.buildUrl(path)).params(map).execute(httpCallback);
    }

    /**
     * Fetches the third-party accounts linked to a uid.
     */
    public void get3rdBindList(String uid, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.GET_3RD_BIND_LIST)).tag(context)).cacheKey("get3rdBindListKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * A GET to a fixed endpoint with the caller's map as query parameters.
     */
    public void fetchWithParams(Map<String, String> map, HttpCallback2 httpCallback) {
        GetRequest request = RequestFactory.get(ApiUrls.buildUrl(ApiUrls.FETCH_WITH_PARAMS));
        request.params(map);
        request.execute(httpCallback);
    }

    /**
     * Looks up wifi registration details by serial number, sent as sn.
     */
    public void getWifiRegisterInfo(String sn, Context context, HttpCallback2 httpCallback) {
        Map<String, String> map = new HashMap<>();
        map.put("sn", sn);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.TORRE_WIFI_REGISTER_INFO)).tag(context)).cacheKey("TorreWifiRegisterInfo")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback);
    }

    /**
     * The account uid is sent twice, as accountUid and as userInfoId; timeStamp goes out as its
     * decimal string.
     */
    public void getWifiNormal2UpdateData(String accountUid, long timeStamp, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("accountUid", accountUid);
        map.put("userInfoId", accountUid);
        map.put("timeStamp", String.valueOf(timeStamp));
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.WIFI_NORMAL_TO_UPDATE_DATA)).tag(context)).cacheKey("getWifiNormal2UpdateData")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Sends only the account uid to fetch that account's unusual wifi-scale records.
     */
    public void getWifiScaleUnusualData(String accountUid, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("accountUid", accountUid);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.WIFI_SCALE_UNUSUAL_DATA)).tag(context)).cacheKey("getWifiScaleUnusualData")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * userType is passed through as a string alongside the uid.
     */
    public void getHomeData(String uid, String userType, Context context, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("userType", userType);
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.HOME_DATA)).tag(context)).cacheKey("homeDataKey")).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Sets a cache mode but no cache key or tag, unlike most calls here.
     */
    public void checkVersions(String versions, String type, HttpCallback2 httpCallback2) {
        Map<String, String> map = new HashMap<>();
        map.put("versions", versions);
        map.put("type", type);
        ((PostRequest) ((PostRequest) RequestFactory.post(ApiUrls.buildUrl(ApiUrls.CHECK_VERSION)).cacheMode(CacheMode.DEFAULT)).params(map)).execute(httpCallback2);
    }

    /**
     * Skips RequestFactory and OkGo entirely and calls OkHttp directly with the client held by
     * MyApplication.
     */
    public void sendTestRequest(Callback callback) {
        // Uses the application's shared API client, so its interceptors and timeouts apply to this
        // call.
        OkHttpClient client = MyApplication.getInstance().getApiClient();
        Request.Builder builder = new Request.Builder();
        builder.url(ApiUrls.buildUrl("/lefu/test/test"));
        Request request = builder.build();
        // enqueue runs the call asynchronously; OkHttp invokes the callback on one of its
        // background threads, not the main thread.
        client.newCall(request).enqueue(callback);
    }
}
