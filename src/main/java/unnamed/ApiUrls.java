package unnamed;

/**
 * Paths of the vendor server's API, joined to the server's address by buildUrl.
 */
public final class ApiUrls {

    private ApiUrls() {
    }

    // accounts
    public static final String USER_EMAIL_LOGIN = "/api/user/login";
    public static final String ADD_REGISTER_USER = "/api/user/register";
    public static final String VERIFICATION_CODE = "/api/user/sendCode";
    public static final String FORGET_USER_PASSWORD = "/api/user/resetPassword";
    public static final String THIRD_PARTY_LOGIN = "/api/user/thirdLogin";
    public static final String USER_3RD_REGISTER_LOGIN = "/api/user/thirdRegister";
    public static final String BIND_3RD = "/api/user/bindThird";
    public static final String UNBIND_3RD = "/api/user/unbindThird";
    public static final String GET_3RD_BIND_LIST = "/api/user/thirdList";
    /** Deletes the account of the main user (About screen). */
    public static final String FETCH_USER_BY_UID = "/api/user/destroy";
    // users and family members
    public static final String ADD_MAIN_USER = "/api/user/addMain";
    public static final String ADD_USER_SON = "/api/user/addMember";
    public static final String EDIT_USER_INFO = "/api/user/edit";
    public static final String DELETE_PRIMARY_USER = "/api/user/deleteMember";
    public static final String HOME_DATA = "/api/user/home";
    public static final String POST_USER_PARAMS = "/api/user/params";
    public static final String UPLOAD_FILE = "/api/file/upload";
    // devices
    public static final String LOAD_DEVICE_INFO = "/api/device/list";
    public static final String BIND_DEVICE = "/api/device/bind";
    public static final String UNBIND_DEVICE = "/api/device/unbind";
    public static final String QUERY_BY_MAC = "/api/device/queryByMac";
    public static final String QUERY_SCALE_INFO = "/api/device/scaleInfo";
    /** Resets a Wi-Fi scale's server side (About screen). */
    public static final String POST_DEVICE_PARAMS = "/api/device/reset";
    // Wi-Fi scales
    public static final String SAVE_WIFI_GROUP = "/api/wifi/saveGroup";
    public static final String SAVE_TORRE_WIFI_GROUP = "/api/wifi/saveTorreGroup";
    public static final String TORRE_WIFI_REGISTER_INFO = "/api/wifi/registerInfo";
    public static final String DELETE_TORRE_USER_BALANCE = "/api/wifi/deleteUserBalance";
    public static final String WIFI_NORMAL_TO_UPDATE_DATA = "/api/wifi/newData";
    public static final String WIFI_SCALE_UNUSUAL_DATA = "/api/wifi/unclaimed";
    public static final String SEND_CLAIM_INFO = "/api/wifi/claim";
    /** Whether the user's account has Wi-Fi scale groups (their number). */
    public static final String SUBMIT_MAP_REQUEST = "/api/wifi/hasGroup";
    public static final String UPDATE_WIFI_NORMAL_DATA = "/api/wifi/upload";
    // measurements
    public static final String WEIGHT_HISTORY = "/api/weight/history";
    public static final String UPLOAD_USER_WEIGHT_JSON = "/api/weight/upload";
    public static final String ADD_MORE_INFO = "/api/user/sync";
    public static final String DELETE_ONE_BODY_FAT = "/api/weight/delete";
    // drinks and circumferences
    public static final String UPLOAD_DRINK = "/api/drink/upload";
    public static final String POST_TYPED_PARAMS = "/api/data/download";
    public static final String POST_DATA_PAYLOAD = "/api/boundary/upload";
    public static final String POST_DATA_STRING = "/api/boundary/uploadTarget";
    public static final String DELETE_INFO_IDS = "/api/boundary/delete";
    public static final String POST_MAPPED_PARAMS = "/api/data/params";
    public static final String FETCH_WITH_PARAMS = "/api/data/query";
    // app
    public static final String CHECK_VERSION = "/api/app/version";
    public static final String DYNAMIC_CONFIG = "/api/app/config";
    /** Watch QR-code login. */
    public static final String R = "/api/qrcode/login";
    public static final String WEB_SOCKET = "/websocket";

    /** A path of the vendor server as a full URL; a full URL is returned as it is. */
    public static String buildUrl(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return ConfigConstants.getServerUrl() + path;
    }

    /** The websocket that pushes the Wi-Fi scales' measurements: the server's address as ws(s). */
    public static String getWebSocketUrl() {
        String server = ConfigConstants.getServerUrl();
        if (server.startsWith("https://")) {
            server = "wss://" + server.substring("https://".length());
        } else if (server.startsWith("http://")) {
            server = "ws://" + server.substring("http://".length());
        }
        return server + WEB_SOCKET;
    }
}
