/*
 * Static helpers that connect the stored account, the bound-device table and the weight-unit
 * preference to the screens. They sync the logged-in family and the bound scales from the server
 * into the local database, answer capability questions by scanning the stored devices, turn
 * kilograms into text or numbers in the user's chosen unit, and build and send share intents.
 * Login data flows from the HTTP callback in loadUserLogin through handleLogin into
 * applyLoginBean, which rewrites both UserPrefs and the user table; syncDeviceList rebuilds the
 * device table the same way and then posts a bus event. The device checks read
 * DeviceInfoDbHelper.getAll() again on every call, so they reflect whatever the last sync or bind
 * stored.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.JsonSyntaxException;
import com.dornenex.android.db.bean.BodyFat;
import com.dornenex.android.db.bean.DeviceInfo;
import com.dornenex.android.db.bean.UserInfo;
import com.dornenex.gplus.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.DeviceEntity;
import com.dornenex.healthu.entity.DeviceInfoEntity;
import com.dornenex.healthu.entity.UserLoginBean;
import com.dornenex.healthu.entity.UserLoginBean.ObjBean;
import com.dornenex.healthu.entity.UserLoginBean.ObjBean.FatherBean;
import com.dornenex.healthu.entity.UserLoginBean.ObjBean.SonBean;
import com.norveto.ppscale.vo.PPScaleDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BodyScaleUtils {
    public static boolean sameDeviceFlag;
    /**
     * Fallback answer of hasWifiScaleDevice when no stored device qualifies or no device is
     * stored; it is written by setForceDeviceFlag and, being public, can also be set directly.
     */
    public static boolean forceDeviceFlag;

    /**
     * Scans the stored devices and stops at the first Wi-Fi scale. A device qualifies by any of
     * four tests: one of two scale-type strings, the CC device type, or a non-empty serial number.
     * With no match, or with an empty table, the result is forceDeviceFlag rather than false.
     */
    public static boolean hasWifiScaleDevice() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.log("deviceInfoList = " + deviceInfoList.get(i).toString());
                com.dornenex.android.db.bean.DeviceInfo deviceType = deviceInfoList.get(i);
                // The tests are ORed, so a device with any serial number counts even when its type
                // strings match neither name. getScaleType() must be non-null here, because equals
                // is called on it.
                if (deviceInfoList.get(i).getScaleType().equals("XHWifi Scale") ||
                        deviceInfoList
                                .get(i)
                                .getScaleType()
                                .equals("HFWifi Scale")
                        || deviceInfoList
                                .get(i)
                                .getDeviceType() == PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType()
                        || !TextUtils.isEmpty(deviceType.getSn())) {
                    return true;
                }
            }
        }
        return forceDeviceFlag;
    }

    /**
     * Copies a user record's profile fields into the preferences; a null record leaves the
     * preferences untouched. Height is cast to int, so 172.8 cm is stored as 172. The birthday
     * timestamp is stored as its decimal string, so 0 becomes "0".
     */
    public static void applyUserInfo(UserPrefs userPrefs, UserInfo u) {
        if (u == null) {
            return;
        }
        userPrefs.setUid(u.getUid());
        userPrefs.setUserType(u.getUserType());
        userPrefs.setUsername(u.getUserName());
        userPrefs.setAge(u.getAge());
        userPrefs.setHeight((int) u.getHeightCm());
        userPrefs.setBirthTimestamp(u.getBirthdayTimeStampMs() + "");
        userPrefs.setEmail(u.getEmail());
        userPrefs.setSex(u.getSex());
        userPrefs.setImgUrl(u.getUserHeadImage());

        userPrefs.setUsername(u.getUserName());
        userPrefs.setUserType(u.getUserType());
        userPrefs.setTargetWeight(u.getTargetWeightKg());
    }

    /**
     * 获取当前 App 语言环境
     */
    public static Locale getAppLocale(Context context) {
        // Maps the language display name saved in preferences to a Locale; the escaped cases are
        // names written in their own scripts. The stored name must not be null, because a switch
        // on a null String throws NullPointerException.
        String sysLanguage = UserPrefs.getInstance().getDefaultLanguage();
        Locale locale;
        // The two Chinese entries and Italiano yield locales that carry a country (zh_CN, zh_TW,
        // it_IT). The others yield language-only locales, and any unlisted name falls through to
        // the device's default locale.
        switch (sysLanguage) {
            case "\u4e2d\u6587(\u7b80\u4f53)":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "\u4e2d\u6587(\u7e41\u9ad4)":
                locale = Locale.TAIWAN;
                break;
            case "English":
                locale = Locale.ENGLISH;
                break;
            case "Deutsch":
                locale = Locale.GERMAN;
                break;
            case "Italiano":
                locale = Locale.ITALY;
                break;
            case "Fran\u00e7ais":
                locale = Locale.FRENCH;
                break;
            case "\u65e5\u672c\u8a9e":
                locale = Locale.JAPANESE;
                break;
            case "\ud55c\uad6d\uc5b4":
                locale = Locale.KOREAN;
                break;
            case "Portugu\u00eas":
                locale = new Locale("pt");
                break;
            case "\u0420\u0443\u0441\u0441\u043a\u0438\u0439":
                locale = new Locale("ru");
                break;
            case "Espa\u00f1ol":
                locale = new Locale("es");
                break;
            case "\u0639\u0631\u0628\u0649":
                locale = new Locale("ar");
                break;
            case "Polskie":
                locale = new Locale("pl");
                break;
            case "Magyar":
                locale = new Locale("hu");
                break;
            case "\u010de\u0161tina":
                locale = new Locale("cs");
                break;
            case "Vietnamese":
                locale = new Locale("vi");
                break;
            default:
                locale = Locale.getDefault();
                break;
        }
        return locale;
    }

    /**
     * Re-runs the email login with the saved account and password and, on a 200 reply, rewrites
     * the local users through handleLogin. Users in local mode skip the network call entirely. A
     * non-200 code leaves both the preferences and the login status unchanged.
     */
    public static void loadUserLogin(
            final Context context, final UserPrefs userPrefs) {

        UserInfoDbManager manager = UserInfoDbManager.getInstance();
        if (manager.isLocalMode()) {
            return;
        }
        ServerApi serverApi = ServerApi.getInstance();
        serverApi.userEmailLogin(
                userPrefs.getAccount(),
                userPrefs.getPassword(),
                context,
                new HttpCallback2() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        // The response body is parsed straight into UserLoginBean; the code check
                        // below is the only gate before the local users are rewritten.
                        UserLoginBean userLoginBean =
                                JsonUtils.fromJson(
                                        response.body(), UserLoginBean.class);
                        // The login status is set only after handleLogin returns, so it turns true
                        // once the server's user data has been applied.
                        if (userLoginBean.getCode() == 200) {
                            handleLogin(userPrefs, userLoginBean);
                            userPrefs.setLoginStatus(true);
                        }
                    }
                });
    }

    /** 登录后的个人信息存储 */
    public static void applyLoginBean(
            UserPrefs userPrefs, UserLoginBean loginBean) {
        // Returns early on a null bean or a null obj, so neither the preferences nor the user
        // table change in those cases.
        if (loginBean == null) {
            return;
        }

        ObjBean obj = loginBean.getObj();
        if (obj == null) {
            return;
        }

        // The father entry becomes the main user. Its uid is always saved as mainUserId, but its
        // profile is copied into the preferences only when it is the user currently selected.
        FatherBean father = obj.getFather();
        UserInfo userInfo = toUserInfo(father);
        userPrefs.setMainUserId(father.getUid());
        if (userPrefs.getUid().equals(father.getUid())) {
            applyUserInfo(userPrefs, userInfo);
        }
        // The father record is saved before the cleanup below, and that cleanup skips the main
        // uid, so it is never deleted there.
        UserInfoDbManager.getInstance().save(userInfo);
        List<SonBean> sonBeans = obj.getSon();
        // toUserInfoList returns null, not an empty list, when there are no sons; that is why the
        // null check follows.
        List<UserInfo> subUsers = toUserInfoList(sonBeans);

        // 找出属于当前 uid 的子用户
        if (subUsers != null && !subUsers.isEmpty()) {
            // At most one son is applied, because the loop stops at the first uid match. If no son
            // matches, the preferences keep what the father step set, or their old values.
            for (int i = 0; i < subUsers.size(); i++) {
                if (subUsers.get(i).getUid().equals(userPrefs.getUid())) {
                    applyUserInfo(userPrefs, subUsers.get(i));
                    break;
                }
            }
        }

        // Reconciles the local table with the server by deleting every stored non-main user whose
        // uid is absent from the son list. Example: local users F (main), A and B against server
        // sons A and C delete B; A and C are then written by saveAll. The main uid is read from
        // the UserPrefs singleton here, not from the passed userPrefs.
        List<UserInfo> allUsers = UserInfoDbManager.getInstance().getAll();
        for (UserInfo ur : allUsers) {
            if (!ur.getUid().equals(UserPrefs.getInstance().getMainUserId())) {
                boolean flag = false;
                // A null sonBeans is walked as an empty list, so every non-main user stored
                // locally is then deleted.
                for (SonBean bean : sonBeans != null ? sonBeans : new ArrayList<SonBean>()) {
                    if (ur.getUid().equals(bean.getUid())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    // 云端不存在的，本地删除
                    UserInfoDbManager.getInstance().delete(ur);
                }
            }
        }
        // The converted sons are written last, so a son the cleanup kept is passed to saveAll
        // again with the server's field values.
        UserInfoDbManager.getInstance().saveAll(subUsers);
    }

    /**
     * Fetches the account's bound devices and rebuilds the local device table from them. Hardware
     * details learned locally and local devices not yet uploaded are kept. A malformed body is
     * caught as JsonSyntaxException and only printed; because parsing comes first, the table is
     * left as it was.
     */
    public static void syncDeviceList(
            Context context, UserPrefs userPrefs) {
        ServerApi serverApi = ServerApi.getInstance();
        serverApi.loadDeviceInfo(
                userPrefs.getAccount(),
                context,
                new HttpCallback2() {
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            DeviceEntity entity =
                                    MyApplication.getGson()
                                            .fromJson(response.body().toString(), DeviceEntity.class);
                            if (entity != null && entity.getCode() == 200) {

                                List<DeviceInfoEntity> entityList = entity.getObj();
                                // The snapshot must be taken before deleteAll. It is the only
                                // source of the locally learned fields copied below and of the
                                // unsynced devices restored afterwards.
                                List<DeviceInfo> deviceSaves =
                                        DeviceInfoDbHelper.getAll();
                                // 先把本地的 删除
                                DeviceInfoDbHelper.deleteAll();
                                // An empty or null server list skips OrderManager.refresh(), but
                                // the event below is still posted.
                                if (entityList != null && !entityList.isEmpty()) {
                                    for (int i = 0; i < entityList.size(); i++) {
                                        DeviceInfoEntity deiceEntity = entityList.get(i);

                                        DeviceInfo device = new DeviceInfo();
                                        // Flag 1 marks a row that came from the server; the
                                        // restore loop further down treats flag 0 as not yet
                                        // uploaded.
                                        device.setFlag(1);
                                        // Server fields are copied first, so the local values
                                        // applied next win for the fields they set.
                                        DeviceInfoConverter.copyFromEntity(device, deiceEntity);

                                        // 保留本地已有的设备参数
                                        if (deviceSaves != null && deviceSaves.size() > 0) {
                                            for (DeviceInfo d : deviceSaves) {
                                                // Rows are matched by address, so the server's
                                                // address must be non-null for equals. If several
                                                // snapshot rows share an address, the last one in
                                                // the list supplies the values.
                                                if (device.getAddress()
                                                        .equals(d.getAddress())) {
                                                    // Only these hardware and configuration fields come
                                                    // from the local copy, such as power, firmware
                                                    // version, SSID, serial number and function bits.
                                                    // The name and every other field keep the server's
                                                    // values.
                                                    device.setPower(d.getPower());
                                                    device.setFirmwareVersion(d.getFirmwareVersion());
                                                    device.setDeviceType(d.getDeviceType());
                                                    device.setProtocolType(d.getProtocolType());
                                                    device.setSsid(d.getSsid());
                                                    device.setSn(d.getSn());
                                                    device.setAccuracyType(d.getAccuracyType());
                                                    device.setUnitType(d.getUnitType());
                                                    device.setFuncType(d.getFuncType());
                                                }
                                            }
                                        }

                                        // Each server device is inserted as a new row into the
                                        // emptied table, so the table ends up in the server's
                                        // order.
                                        DeviceInfoDbHelper.insert(device);
                                    }
                                    // Runs only after all server devices are inserted, and only
                                    // when the server list is non-empty.
                                    OrderManager.refreshOrders();
                                }
                                // A scale bound here that the server doesn't list (not uploaded
                                // yet, flag 0) stays bound; UpData2Service uploads it later.
                                for (DeviceInfo d : deviceSaves) {
                                    // The findByAddress check skips a device the server already
                                    // returned. Clearing the id makes the insert create a new row
                                    // instead of reusing the key of the deleted row.
                                    if (d.getFlag() == 0 && DeviceInfoDbHelper.findByAddress(d.getAddress()) == null) {
                                        d.setId(null);
                                        DeviceInfoDbHelper.insert(d);
                                    }
                                }
                                // Posted for every 200 reply, even when the server list was empty
                                // and only unsynced local devices were restored.
                                EventBus.getDefault().post("EVENT_STRING_BIND_WIFI_SCALE_SUCCESS");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Thin entry point used by the login callback; all the work happens in applyLoginBean.
     */
    public static void handleLogin(
            UserPrefs lastUserPrefs,
            UserLoginBean userLoginBean) {
        applyLoginBean(lastUserPrefs, userLoginBean);
    }

    /**
     * 指定转成UserInfo
     *
     * @param father 父子信息
     * @return UserInfo信息
     */
    public static UserInfo toUserInfo(FatherBean father) {
        // Copies the father entry field by field, so father must be non-null. Flag 1 is the same
        // server-sourced mark that toUserInfoList and syncDeviceList use.
        UserInfo userInfo = new UserInfo();
        userInfo.setUid(father.getUid());
        userInfo.setEmail(father.getEmail());
        userInfo.setUserName(father.getUserName());
        userInfo.setSex(father.getSex());
        userInfo.setHeightCm(father.getHeightCm());
        userInfo.setTargetWeightKg(father.getTargetWeightKg());
        userInfo.setAge(father.getAge());
        userInfo.setCreateTime(father.getCreateTime());
        userInfo.setBirthdayTimeStampMs(father.getCreateTimeStampMs());
        userInfo.setUserHeadImage(father.getHeadImage());
        userInfo.setUserType(father.getUserType());
        userInfo.setDeviceHeaderIndex(father.getDeviceHeaderIndex());
        userInfo.setFlag(1);
        return userInfo;
    }

    /**
     * Shows a dial prompt only when the default locale's language is zh. For any other language it
     * posts the email-service string event on EventBus for a listener to handle.
     */
    public static void callServicePhone(Context context) {

        if (getLanguageCode(context).equals("zh")) {
            // The prompt reads as the localized question, then the service number, then " ?".
            StringBuilder contentBuilder =
                    new StringBuilder();
            contentBuilder
                    .append(
                            context.getResources()
                                    .getString(R.string.call_service_phone_promt));
            contentBuilder.append("4001234567");
            contentBuilder.append(" ?");

            String cancel = context.getResources().getString(R.string.family_cancel);
            String positive = context.getResources().getString(R.string.confirm);
            ConfirmDialog promptDialog =
                    ConfirmDialog.create(
                            context,
                            contentBuilder.toString(),
                            cancel,
                            new CancelListener() {
                                // The cancel callback does nothing.
                                @Override
                                public void onCancel(String parame) {}
                            },
                            positive,
                            new ConfirmListener() {

                                @Override
                                public void onConfirm(String parame) {
                                    // ACTION_DIAL only opens the dialer with the number filled in,
                                    // so no call permission is needed. NEW_TASK is required
                                    // because the activity is started from the application
                                    // context, which is not an Activity.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:4001234567"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.getApplicationContext().startActivity(intent);
                                }
                            });
            promptDialog.show();
        } else {
            EventBus.getDefault().post("EVENTBUS_MSG_WIFI_EMAIL_SERVICE");
        }
    }

    /**
     * Applies the chosen display name to the Resources configuration in place, using the same
     * names as getAppLocale but taken as a parameter. Only the first seven names also set the
     * layout direction; the later ones change only the locale. A null name throws in the switch.
     */
    public static void setAppLanguage(
            Context context, String languageCode) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Logger.log("语言：" + languageCode);
        switch (languageCode) {
            case "\u4e2d\u6587(\u7b80\u4f53)":
                config.setLocale(Locale.SIMPLIFIED_CHINESE);
                config.setLayoutDirection(Locale.SIMPLIFIED_CHINESE);
                break;
            case "\u4e2d\u6587(\u7e41\u9ad4)":
                config.setLocale(Locale.TAIWAN);
                config.setLayoutDirection(Locale.TAIWAN);
                break;
            case "English":
                config.setLocale(Locale.ENGLISH);
                config.setLayoutDirection(Locale.ENGLISH);
                break;
            case "Deutsch":
                config.setLocale(Locale.GERMAN);
                config.setLayoutDirection(Locale.GERMAN);
                break;
            case "Italiano":
                config.setLocale(Locale.ITALY);
                config.setLayoutDirection(Locale.ITALY);
                break;
            case "Fran\u00e7ais":
                config.setLocale(Locale.FRENCH);
                config.setLayoutDirection(Locale.FRENCH);
                break;
            case "\u65e5\u672c\u8a9e":
                config.setLocale(Locale.JAPANESE);
                config.setLayoutDirection(Locale.JAPANESE);
                break;
            case "\ud55c\uad6d\uc5b4":
                config.setLocale(Locale.KOREAN);
                break;
            case "Portugu\u00eas":
                config.setLocale(new Locale("pt"));
                break;
            case "\u0420\u0443\u0441\u0441\u043a\u0438\u0439":
                config.setLocale(new Locale("ru"));
                break;

            case "Espa\u00f1ol":
                config.setLocale(new Locale("es"));
                break;
            case "\u0639\u0631\u0628\u0649":
                config.setLocale(new Locale("ar"));
                break;
            case "Polskie":
                config.setLocale(new Locale("pl"));
                break;
            case "Magyar":
                config.setLocale(new Locale("hu"));
                break;
            case "\u010de\u0161tina":
                config.setLocale(new Locale("cs"));
                break;
            case "Vietnamese":
                config.setLocale(new Locale("vi"));
                break;
            default:
                config.setLocale(Locale.getDefault());

                break;
        }

        // updateConfiguration pushes the changed locale into these Resources, so strings looked up
        // from them afterwards come in the new language.
        resources.updateConfiguration(config, dm);
    }

    /** 获取 设备信息 */
    public static String buildDeviceInfoText(Context context) {

        // Builds a footer made of three blank lines, then phone model, OS release, SDK level and a
        // fixed app version, each separated by CRLF. On an API 33 device the tail reads
        // "...\r\nAndroid Ver:33\r\nApp Ver:1.0.0".
        StringBuilder sb = new StringBuilder();
        sb.append("\n\n\n")
                .append(context.getResources().getString(R.string.phoneModel))
                .append(Build.MODEL)
                .append("\r\n");
        sb.append(context.getResources().getString(R.string.systemVersion))
                .append(Build.VERSION.RELEASE)
                .append("\r\nAndroid Ver:")
                .append(Build.VERSION.SDK_INT)
                .append("\r\nApp Ver:")
                .append("1.0.0");

        return sb.toString();
    }

    /**
     * Recomputes BMI from the record's weight and height. Height is stored in cm and divided by
     * 100 to give metres (175 becomes 1.75) before computeBmi, and the result is then passed
     * through NumberFormatter2.round.
     */
    public static double calculateBmi(BodyFat bodyFat) {
        return NumberFormatter2.round(
                NumberFormatter2.computeBmi(bodyFat.getWeightKg(), bodyFat.getHeight() / 100.0));
    }

    /**
     * Performs the same steps as calculateBmi: weight and height in metres go through computeBmi,
     * then round.
     */
    public static double calculateBmiRounded(BodyFat bodyFat) {
        return NumberFormatter2.round(
                NumberFormatter2.computeBmi(
                        bodyFat.getWeightKg(), bodyFat.getHeight() / 100.0));
    }

    /**
     * Sends plain text straight to ACTION_SEND without a chooser. Android's startActivity throws
     * ActivityNotFoundException if no installed app accepts text/plain.
     */
    public static void shareText(
            Context context, String message) {
        Intent send = new Intent();
        send.setAction(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_TEXT, message);
        send.setType("text/plain");
        context.startActivity(send);
    }

    /**
     * Shares a text report of the user's latest record; with no record nothing is shared. Lines
     * come in a fixed order: name, time, weight with its description, heart rate if above zero,
     * then BMI. The body-composition block follows only when body fat is above zero, and its tail
     * depends on whether the scale type is in the electronic-scale list.
     */
    public static void shareBodyFatReport(
            Activity context, UserPrefs userPrefs) {

        BodyFat lastBodyFat = BodyFatService.findLatestRecordForUser(
                context.getBaseContext(), userPrefs.getUid());
        if (lastBodyFat == null) {
            return;
        }

        String scaleName;
        if (TextUtils.isEmpty(lastBodyFat.getScaleName())) {
            scaleName = lastBodyFat.getScaleType();
        } else {
            scaleName = lastBodyFat.getScaleName();
        }

        // Most lines end in \n. The weight, BMI and BMR lines do not; they are closed by whatever
        // is appended next, which is why the blocks after BMI and BMR begin with their own \n.
        StringBuffer buffer = new StringBuffer();

        // 姓名
        buffer.append(
                context.getString(R.string.export_name)
                        + userPrefs.getUsername()
                        + "\n");
        // 时间
        String dataStr = DateTimeUtils.formatDateTime(lastBodyFat.getTimeStamp(), context);
        buffer.append(
                context.getString(R.string.export_time) + dataStr + "\n");
        // 体重
        buffer.append(
                context.getString(R.string.export_weight)
                        + formatAccuracyWeight(userPrefs, lastBodyFat.getWeightKg(), lastBodyFat.getAccuracyType()));

        buffer.append(
                "  "
                        + BodyMetricsClassifier.describeWeight(
                                context,
                                lastBodyFat.getSex(),
                                (float) lastBodyFat.getHeight(),
                                lastBodyFat.getWeightKg())
                        + ""
                        + "\n");

        // 心率
        int heart_rate = lastBodyFat.getHeartRate();
        // A heart rate of zero or below leaves this line out of the report.
        if (heart_rate > 0) {
            buffer.append(
                    context.getString(R.string.heart_name)
                            + ":"
                            + heart_rate
                            + context.getString(R.string.heart_unit)
                            + "  "
                            + BodyMetricsClassifier.describeHeartLevel(context, heart_rate)
                            + "\n");
        }

        // BMI
        buffer.append(
                context.getString(R.string.export_bmi)
                        + NumberFormatter2.format(lastBodyFat.getBmi())
                        + "  "
                        + BodyMetricsClassifier.describeBmiCategory(context, lastBodyFat.getBmi()));

        // With body fat at zero or below, the report ends right after the BMI line, with no
        // trailing newline.
        if (lastBodyFat.getFat() > 0) {
            buffer.append("\n");
            // 体脂率
            buffer.append(
                    context.getString(R.string.export_body_Fat)
                            + NumberFormatter2.format(lastBodyFat.getFat())
                            + "%"
                            + "   "
                            + BodyMetricsClassifier.describeBodyFatByAge(
                                    context,
                                    lastBodyFat.getSex(),
                                    lastBodyFat.getAge(),
                                    lastBodyFat.getFat())
                            + "\n");
            // 肌肉量
            String musclekg = formatWeight(userPrefs, lastBodyFat.getMuscleKg());

            buffer.append(
                    context.getString(R.string.export_muscle_mass)
                            + musclekg
                            + "  "
                            + BodyMetricsClassifier.describeSkeletalMuscle(
                                    context,
                                    lastBodyFat.getSex(),
                                    lastBodyFat.getHeight(),
                                    lastBodyFat.getMuscleKg())
                            + "\n");
            // 水分
            buffer.append(
                    context.getString(R.string.export_body_Water)
                            + NumberFormatter2.format(lastBodyFat.getWatercontent())
                            + "%"
                            + "   "
                            + BodyMetricsClassifier.describeBodyWater(
                                    context,
                                    lastBodyFat.getSex(),
                                    lastBodyFat.getWatercontent())
                            + "\n");
            // 内脏脂肪
            buffer.append(
                    context.getString(R.string.export_visceral_fat)
                            + NumberFormatter2.format(lastBodyFat.getVisceralfat())
                            + "  "
                            + BodyMetricsClassifier.describeVisceralLevel(context, lastBodyFat.getVisceralfat())
                            + "\n");
            // 骨量
            String boneKg = formatWeight(userPrefs, lastBodyFat.getBoneKg());

            buffer.append(
                    context.getString(R.string.export_bone)
                            + boneKg
                            + "  "
                            + BodyMetricsClassifier.describeBoneMass(
                                    context,
                                    lastBodyFat.getSex(),
                                    lastBodyFat.getWeightKg(),
                                    lastBodyFat.getBoneKg())
                            + "\n");
            // The BMR line ends without \n. The branch below supplies the break, or the report
            // ends here when no body age is printed.
            buffer.append(
                    context.getString(R.string.export_bmr)
                            + NumberFormatter2.format(lastBodyFat.getMetabolize())
                            + "  "
                            + BodyMetricsClassifier.describeMetabolism(
                                    context,
                                    lastBodyFat.getSex(),
                                    lastBodyFat.getAge(),
                                    lastBodyFat.getWeightKg(),
                                    lastBodyFat.getMetabolize()));

            // Scale types outside the electronic-scale list get the extended block, from protein
            // through obesity level. Electronic-scale records get only the body-age line, and only
            // when body age is above zero.
            if (lastBodyFat != null
                    && !ScaleModelNames
                            .ELECTRONIC_SCALE_NAMES
                            .contains(
                                    lastBodyFat
                                            .getScaleType())) {

                if (lastBodyFat != null
                        && !TextUtils.isEmpty(
                                lastBodyFat
                                        .getScaleType())) {
                    ScaleModelNames.BODY_FAT_SCALE_NAMES
                            .indexOf(lastBodyFat.getScaleType());
                }
                buffer.append("\n");
                buffer.append(
                        context.getString(R.string.export_protein_mass)
                                + NumberFormatter2.format(lastBodyFat.getProtein())
                                + "  "
                                + BodyMetricsClassifier.describeProtein(context, lastBodyFat.getProtein())
                                + "\n");

                String standardWeight =
                        formatWeight(userPrefs, lastBodyFat.getStandardWeightKg());

                buffer.append(
                        context.getString(R.string.export_standardWeight)
                                + standardWeight
                                + "\n");

                String nofatWeight =
                        formatWeight(userPrefs, lastBodyFat.getNofatWeightKg());

                // 去脂体重
                buffer.append(
                        context.getString(R.string.export_leanBody)
                                + nofatWeight
                                + "\n");

                // 身体类型 体型诊断
                if (lastBodyFat.getBodyType() != -1) {
                    // Reached only when the body type is not -1; the type line gets its own \n
                    // after the description.
                    buffer.append(
                            context.getString(R.string.export_bodyType)
                                    + BodyMetricsClassifier.describeBodyType(context, lastBodyFat.getBodyType()));
                    buffer.append("\n");
                }

                // 皮下脂肪
                double subFat = lastBodyFat.getSubFat();
                // Subcutaneous fat is printed as a percentage. The obesity-level line after it
                // reuses the BMI value, classified by describeWhoBmi instead of
                // describeBmiCategory.
                buffer.append(
                        context.getString(R.string.export_subFat)
                                + NumberFormatter2.format(subFat)
                                + "%"
                                + "   "
                                + BodyMetricsClassifier.describeSubcutaneousFat(
                                        context,
                                        lastBodyFat.getSex(),
                                        subFat)
                                + "\n");
                // 肥胖等级
                buffer.append(
                        context.getString(R.string.export_obsLevel)
                                + NumberFormatter2.format(lastBodyFat.getBmi())
                                + "  "
                                + BodyMetricsClassifier.describeWhoBmi(context, lastBodyFat.getBmi())
                                + "\n");

            } else {
                if (lastBodyFat != null && lastBodyFat.getBodyAge() > 0) {
                    buffer.append("\n");
                    // 身体年龄
                    buffer.append(
                            context.getString(R.string.export_bodyAge)
                                    + lastBodyFat.getBodyAge()
                                    + context.getString(R.string.yearsOld));
                }
            }
        }

        // The finished report is handed to shareText as plain text.
        shareText(context, buffer.toString());
    }

    /**
     * Translates the stored unit code into the code that WeightUnit.fromType expects: 3 becomes
     * 11, 2 becomes 3, and 0, 1 or any other value pass unchanged. For example, a stone preference
     * (3) is looked up as type 11.
     */
    public static int getUnitCodeMapped(UserPrefs userPrefs) {
        int unitType = userPrefs.getWeightUnit();
        if (unitType == 3) {
            unitType = 11;
        } else if (unitType == 2) {
            unitType = 3;
        }
        return unitType;
    }

    public static void shareImage(
            Context context, Uri uri) {
        // 分享图片
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The URI travels as EXTRA_STREAM with an image MIME type, so receivers treat it as an
        // attached image.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // From Android N on, grantUriPermission targets this app's own package, and
        // FLAG_GRANT_READ_URI_PERMISSION on the intent is what passes read access to the receiving
        // app. setFlags replaces any flags already on the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.grantUriPermission(
                    context.getPackageName(),
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setType("image/*"); // 分享文件类型
        Intent chooser = Intent.createChooser(intent, ""); // 弹出框提示
        // The base intent is resolved, not the chooser. If no app handles image sharing, nothing
        // is started and no error is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooser);
        }
    }

    /**
     * Sets the value hasWifiScaleDevice returns when no stored device qualifies.
     */
    public static void setForceDeviceFlag(boolean forceDeviceFlag) {
        BodyScaleUtils.forceDeviceFlag = forceDeviceFlag;
    }

    /**
     * Converts the son entries to UserInfo records in list order, each with flag 1. A null or
     * empty input returns null rather than an empty list, so callers must check for null.
     */
    public static List<UserInfo> toUserInfoList(
            List<SonBean> childLoginList) {
        List<UserInfo> userInfos = new ArrayList<>();
        if (childLoginList != null && !childLoginList.isEmpty()) {
            // 子用户列表
            for (int i = 0; i < childLoginList.size(); i++) {
                UserInfo childUserInfo = new UserInfo();
                SonBean sonBean = childLoginList.get(i);

                childUserInfo.setUid(sonBean.getUid());
                childUserInfo.setEmail(sonBean.getEmail());
                childUserInfo.setUserName(sonBean.getUserName());
                childUserInfo.setSex(sonBean.getSex());
                childUserInfo.setHeightCm(sonBean.getHeightCm());
                childUserInfo.setTargetWeightKg(sonBean.getTargetWeightKg());
                childUserInfo.setAge(sonBean.getAge());
                childUserInfo.setCreateTime(sonBean.getCreateTime());
                childUserInfo.setBirthdayTimeStampMs(sonBean.getCreateTimeStampMs());
                childUserInfo.setUserHeadImage(sonBean.getHeadImage());
                childUserInfo.setUserType(sonBean.getUserType());
                childUserInfo.setDeviceHeaderIndex(sonBean.getDeviceHeaderIndex());
                childUserInfo.setFlag(1);
                userInfos.add(childUserInfo);
            }
            return userInfos;
        }
        return null;
    }

    /** 返回交集 */
    public static List<String> intersectLists(
            List<String> listA, List<String> listB) {
        // Keeps the order of listA and keeps its duplicates: A = [x, y, x] and B = [x, z] give [x,
        // x]. listB must be non-null whenever listA has elements, and listA's elements must be
        // non-null for equals.
        List<String> intersection = new ArrayList<>();

        if (listA != null && !listA.isEmpty()) {

            for (int i = 0; i < listA.size(); i++) {
                String elementA =
                        listA.get(i);
                for (int j = 0; j < listB.size(); j++) {
                    if (elementA.equals(listB.get(j))) {
                        intersection.add(elementA);
                        break;
                    }
                }
            }
        }

        // An empty intersection, or a null or empty listA, returns null rather than an empty list.
        if (intersection.size() > 0) {
            return intersection;
        }
        return null;
    }

    /** 获取英文的常见语言代码 */
    public static String getLanguageCode(Context context) {
        // Returns the language of the device's default locale, not the language chosen in the app;
        // both Chinese variants give "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * Weight in the user's unit, with kilograms cut to a whole number: the rounded kg value goes
     * through an int cast, so 70.6 shows as 70kg. Unit 1 gives lb, unit 3 uses JinConverter's
     * text, and 2 or any other code gives the 斤 string.
     */
    public static String formatWeightTruncated(UserPrefs userPrefs, double htWeightKg) {
        if (userPrefs.getWeightUnit() == 0) {
            return (int) NumberFormatter2.roundKg(htWeightKg) + "kg";
        } else if (userPrefs.getWeightUnit() == 1) {
            return NumberFormatter2.toLbString(htWeightKg) + "lb";
        } else if (userPrefs.getWeightUnit() == 3) {
            JinConverter jinConverter =
                    new JinConverter(htWeightKg);
            return jinConverter.toString();
        } else {
            return NumberFormatter2.toJinString(htWeightKg) + "斤";
        }
    }

    /**
     * Same unit branches as formatWeightTruncated, but the kg branch keeps whatever roundKg
     * returns instead of cutting it to an int.
     */
    public static String formatWeight(UserPrefs userPrefs, double htWeightKg) {

        if (userPrefs.getWeightUnit() == 0) {
            return NumberFormatter2.roundKg(htWeightKg) + "kg";
        } else if (userPrefs.getWeightUnit() == 1) {
            return NumberFormatter2.toLbString(htWeightKg) + "lb";
        } else if (userPrefs.getWeightUnit() == 3) {
            JinConverter jinConverter =
                    new JinConverter(htWeightKg);
            return jinConverter.toString();
        } else {
            return NumberFormatter2.toJinString(htWeightKg) + "斤";
        }
    }

    /**
     * Weight text that follows the scale's accuracy type. The stored unit is remapped by
     * getUnitCodeMapped, and both the number and the unit text come from WeightUnitFormatter for
     * that unit. Every call writes the weight and the accuracy type to the log.
     */
    public static String formatAccuracyWeight(
            UserPrefs userPrefs, double htWeightKg, int accuracyType) {
        Logger.log("devx_ htWeightKg = " + htWeightKg + " accuracyType = " + accuracyType);
        int unitType = getUnitCodeMapped(userPrefs);
        return WeightUnitFormatter.format(WeightUnit.fromType(unitType), htWeightKg, accuracyType)
                + WeightUnitFormatter.getUnitText(WeightUnit.fromType(unitType));
    }

    /**
     * Like formatWeight, but the kg branch uses formatDecimal instead of roundKg; the other
     * branches are the same.
     */
    public static String formatWeightDecimal(UserPrefs userPrefs, double htWeightKg) {

        if (userPrefs.getWeightUnit() == 0) {
            return NumberFormatter2.formatDecimal(htWeightKg) + "kg";
        } else if (userPrefs.getWeightUnit() == 1) {
            return NumberFormatter2.toLbString(htWeightKg) + "lb";
        } else if (userPrefs.getWeightUnit() == 3) {
            JinConverter jinConverter =
                    new JinConverter(htWeightKg);
            return jinConverter.toString();

        } else {
            return NumberFormatter2.toJinString(htWeightKg) + "斤";
        }
    }

    /**
     * The lb branch narrows the weight to float before kgToLb, then formats the result with
     * formatDecimal. Unit 3 takes JinConverter's numeric value with an "st" suffix instead of its
     * toString text, so this method and formatWeight can show unit 3 differently.
     */
    public static String formatWeightAlt(UserPrefs userPrefs, double htWeightKg) {
        if (userPrefs.getWeightUnit() == 0) {
            return NumberFormatter2.formatDecimal(htWeightKg) + "kg";
        } else if (userPrefs.getWeightUnit() == 1) {

            float value = Double.valueOf(htWeightKg).floatValue();
            double result = NumberFormatter2.kgToLb(value);

            String str = String.valueOf(NumberFormatter2.formatDecimal(result));

            return str + "lb";
        } else if (userPrefs.getWeightUnit() == 3) {
            JinConverter jinConverter =
                    new JinConverter(htWeightKg);
            String stP = String.valueOf(NumberFormatter2.toFloat(jinConverter.getValue()));
            return stP + "st";
        } else {
            return NumberFormatter2.toJinString(htWeightKg) + "斤";
        }
    }

    /** 体重数字 */
    public static String formatWeightNumber(UserPrefs userPrefs, double htWeightKg) {
        // Gives only the number, without a unit, using the same per-unit paths as formatWeightAlt;
        // pair it with getUnitLabel for the label.
        if (userPrefs.getWeightUnit() == 0) {
            return "" + NumberFormatter2.formatDecimal(htWeightKg);
        } else if (userPrefs.getWeightUnit() == 1) {
            float value = Double.valueOf(htWeightKg).floatValue();
            double result = NumberFormatter2.kgToLb(value);

            return "" + NumberFormatter2.formatDecimal(result);
        } else if (userPrefs.getWeightUnit() == 3) {
            JinConverter jinConverter =
                    new JinConverter(htWeightKg);

            return "" + NumberFormatter2.toFloat(jinConverter.getValue());
        } else {
            return "" + NumberFormatter2.toJinString(htWeightKg);
        }
    }

    /** 体重单位 */
    public static String getUnitLabel(UserPrefs userPrefs) {
        // Codes 0 to 3 map to kg, lb, 斤 and st. Any other code falls back to kg here, whereas the
        // formatting methods send unknown codes to their 斤 branch.
        if (userPrefs.getWeightUnit() == 0) {
            return "kg";
        } else if (userPrefs.getWeightUnit() == 1) {
            return "lb";
        } else if (userPrefs.getWeightUnit() == 2) {
            return "斤";
        } else if (userPrefs.getWeightUnit() == 3) {
            return "st";
        }
        return "kg";
    }

    /**
     * Numeric weight in the user's unit. The lb and 斤 branches parse the formatted strings back
     * with Float.parseFloat, so they return the value the text shows; parseFloat throws
     * NumberFormatException if that text is not a plain number.
     */
    public static float convertWeightToFloat(UserPrefs userPrefs, double htWeightKg) {
        if (userPrefs.getWeightUnit() == 0) {
            return NumberFormatter2.toFloat(htWeightKg);
        } else if (userPrefs.getWeightUnit() == 1) {
            return Float.parseFloat(NumberFormatter2.toLbString(htWeightKg));
        } else if (userPrefs.getWeightUnit() == 3) {
            JinConverter jinConverter =
                    new JinConverter(htWeightKg);

            return NumberFormatter2.toFloatValue(jinConverter.getValue());
        } else {
            return Float.parseFloat(NumberFormatter2.toJinString(htWeightKg));
        }
    }

    /**
     * Numeric counterpart of formatAccuracy, using the same remapped unit and accuracy type.
     * Because both methods are static synchronized, they share the class lock, so calls to them
     * never run at the same time.
     */
    public static synchronized float getAccuracyFloat(
            UserPrefs userPrefs, double htWeightKg, int accuracyType) {
        return WeightUnitFormatter.toValue(
                WeightUnit.fromType(getUnitCodeMapped(userPrefs)),
                htWeightKg,
                accuracyType);
    }

    public static synchronized String formatAccuracy(
            UserPrefs userPrefs, double htWeightKg, int accuracyType) {
        // Gives the accuracy-aware number without the unit text; formatAccuracyWeight builds the
        // same number and then appends the unit.
        int unitType = getUnitCodeMapped(userPrefs);
        return WeightUnitFormatter.format(WeightUnit.fromType(unitType), htWeightKg, accuracyType);
    }

    /**
     * True when any stored device's name is in the body-fat scale name list; an empty or null
     * table gives false.
     */
    public static boolean hasNamedScale() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if (ScaleModelNames.BODY_FAT_SCALE_NAMES.indexOf(deviceInfoList.get(i).getName())
                        >= 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * @return true: 特殊电子秤存在，需要显示出标志，false：特殊电子秤/设备信息类不存在，不需要显示标志
     * @brief 是否为电子秤
     * @see ScaleModelNames#ELECTRONIC_SCALE_NAMES
     */
    public static boolean hasSpecialScale() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {

            // Counts stored devices whose name is in the electronic-scale list. Any count above
            // zero answers true, and an empty or null table answers false.
            int num = 0;
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.log("deviceInfoList = " + deviceInfoList.get(i).toString());
                String model = deviceInfoList.get(i).getName();
                // 电子秤类型
                boolean isSpecialDevice = ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(model);
                if (isSpecialDevice) {
                    num++;
                }
            }

            // 至少有一台电子秤
            return num > 0;
        }

        return false;
    }

    /** True when a bound scale has the stand-time test (BMDJ): weighing then offers both modes. */
    public static boolean isSectorMenuEnabled() {
        // Returns true at the first stored device whose function bits pass
        // DeviceFuncFlags.hasFuncType; an empty table gives false.
        for (DeviceInfo device : DeviceInfoDbHelper.getAll()) {
            if (DeviceFuncFlags.hasFuncType(device.getFuncType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any stored device name appears in the configured listed-scale names; an empty or
     * null table gives false.
     */
    public static boolean hasListedScale() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if (DeviceModelConfig.Names.listedScaleNames.contains(deviceInfoList.get(i).getName())) {
                    return true;
                }
            }
        }

        return false;
    }

    /** 是否有 CC 类型的秤，没有设备时返回 true */
    public static boolean hasCcScale() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.log("deviceInfoList = " + deviceInfoList.get(i).toString());
                DeviceInfo deviceType = deviceInfoList.get(i);

                // A device counts as CC either by being in the CC name list or by its device type
                // equalling the CC type code.
                if (DeviceModelConfig.Names.ccScaleNames
                                .contains(deviceType.getName())
                        || deviceType.getDeviceType() == PPScaleDefine.PPDeviceType.PPDeviceTypeCC.getType()) {
                    return true;
                }
            }
        } else {
            // With no devices stored, the answer is true. With devices present but none of them
            // CC, it is false.
            return true;
        }
        return false;
    }

    /** 是否有心率数据 */
    public static boolean hasHeartRateScale() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                DeviceInfo device =
                        deviceInfoList.get(i);
                Logger.log("deviceInfoList = " + deviceInfoList.get(i).toString());
                // Heart rate is recognized by name or by function bits. The AND keeps only the
                // heart-rate bits, so a funcType with other bits set alongside them still matches.
                if (DeviceModelConfig.Names.heartRateScaleNames.contains(device.getName())
                        || (device.getFuncType()
                                        & PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType())
                                == PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate.getType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 是否只有电子秤或 HFWifi 类型的秤 */
    public static boolean hasOnlyUnknownScales() {
        List<com.dornenex.android.db.bean.DeviceInfo> deviceInfoList = DeviceInfoDbHelper.getAll();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            // special counts names in the electronic or HFWifi lists, and unknow counts every
            // other name. The result is true only when at least one device is special and none
            // falls in the other group. Example: one electronic scale plus one unlisted scale
            // gives 1 and 1, so the answer is false.
            int special = 0, unknow = 0;
            for (int i = 0; i < deviceInfoList.size(); i++) {
                Logger.log("deviceInfoList = " + deviceInfoList.get(i).toString());
                String model = deviceInfoList.get(i).getName();
                if (ScaleModelNames.ELECTRONIC_SCALE_NAMES.contains(model)
                        || ScaleModelNames.HFWIFI_SCALE_NAMES.contains(model)) {
                    special++;
                } else {
                    unknow++;
                }
            }
            return special > 0 && unknow <= 0;
        } else {

            // An empty or null device table gives false.
            return false;
        }
    }
}
