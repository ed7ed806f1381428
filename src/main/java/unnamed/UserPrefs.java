/*
 * Keeps the user's profile, units, language, theme and one-off screen flags in one private
 * SharedPreferences file, with one key per setting. A single instance is built lazily from the
 * application context. The preferences handle is a static field shared by every caller, and
 * loadSettings reopens it. Each setter writes one key and commits at once. Each getter reads one
 * key with a fixed default, and two unit getters ignore the stored value for a Japanese locale.
 * The later members are extra names that forward to the main getters and setters.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornenex.gplus.R;
import com.dornenex.healthu.application.MyApplication;

/**
 * 用户信息存储单例
 */
@SuppressWarnings("ALL")
public class UserPrefs {
    /**
     * Volatile, so the double-checked lock in instanceFor hands other threads a fully built
     * object.
     */
    public static volatile UserPrefs instance;
    /**
     * Static and shared by every caller. The constructor and loadSettings assign it, and every
     * getter and setter uses it, so it must be opened first.
     */
    public static SharedPreferences prefs;

    /**
     * instanceFor passes the application context. The file opens in private mode, so only this app
     * can read it.
     */
    public UserPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(PreferenceUtil.FILE_NAME, Context.MODE_PRIVATE);
    }

    public static UserPrefs getInstance() {
        // This unlocked check only skips the call. instanceFor does the locked creation, so racing
        // callers still end up with one object.
        if (instance == null) {
            instance = UserPrefs.instanceFor(MyApplication.getAppContext());
        }
        return instance;
    }

    public static UserPrefs instanceFor(Context context) {
        // The outer check avoids the lock once the object exists. The inner check stops two
        // threads that both saw null from building two objects. Once the object exists, later
        // context arguments are ignored.
        if (instance == null) {
            synchronized (UserPrefs.class) {
                if (instance == null) {
                    instance = new UserPrefs(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void putUserString(String key, String value) {
        // The key gets the main user id as a suffix, so each main user has a separate entry. For
        // example, key records with main user 42 is stored as records42; with no main user set,
        // the bare key is used.
        prefs.edit().putString(key + instance.getMainUserId(), value).commit();
    }

    public String getUserString(String key) {
        // Gives the two-character string [] when nothing was stored for this user, never null.
        return prefs.getString(key + instance.getMainUserId(), "[]");
    }

    public void setLastVersionCode(int versionCode) {
        prefs.edit().putInt("LastVersionCode", versionCode).commit();
    }

    public int getLastVersionCode() {
        // Returns 0 until setLastVersionCode has run.
        return prefs.getInt("LastVersionCode", 0);
    }

    public String getMainUserId() {
        // Returns "" until it is set. putUserString and getUserString append this value to their
        // keys.
        return prefs.getString("MAIN_USER_ID", "");
    }

    /**
     * The constructor sets this to the application context. getWeightUnit and getHeightKgIn skip
     * their locale check when it is null. getHeightLabel, getLocaleCode, getDefaultLanguage and
     * loadSettings use it directly, so they need it set.
     */
    public Context context;


    public void setMainUserId(String mainUserId) {
        prefs.edit().putString("MAIN_USER_ID", mainUserId).commit();
    }

    public void setUid(String uID) {
        // Logs the value before writing it; resetToDefaults also comes through here and logs an
        // empty uid.
        Logger.a("uid" + uID);
        prefs.edit().putString("UID", uID).commit();
    }

    public String getUid() {
        return prefs.getString("UID", "");
    }


    public void setUidBaby(String baby) {
        prefs.edit().putString("UID_BABY", baby).commit();
    }

    public String getUidBaby() {
        return prefs.getString("UID_BABY", "");
    }

    public void setPhoneNumber(String phoneNumber) {
        prefs.edit().putString("phoneNumber", phoneNumber).commit();
    }

    public String getPhoneNumber() {
        return prefs.getString("phoneNumber", "");
    }

    public void setUsername(String phoneNumber) {
        prefs.edit().putString("username", phoneNumber).commit();
    }

    public String getUsername() {
        return prefs.getString("username", "");
    }

    public void setNickname(String nickname) {
        prefs.edit().putString("NICKNAME", nickname).commit();
    }

    public String getNickname() {
        return prefs.getString("NICKNAME", "");
    }

    public void setEmail(String email) {
        prefs.edit().putString("EMAIL", email).commit();
    }

    public String getEmail() {
        return prefs.getString("EMAIL", "");
    }

    public void setHeight(float height) {
        prefs.edit().putFloat("HEIGHT", height).commit();
    }

    public float getHeight() {
        // 168 applies only while the key is absent. After resetToDefaults the key holds 0, and
        // this returns 0.
        return prefs.getFloat("HEIGHT", 168f);
    }

    public void setTargetWeight(double weight) {
        // Narrowed to float for storage, so precision beyond float is lost.
        prefs.edit().putFloat("TARGET_WEIGHT", Double.valueOf(weight).floatValue()).commit();
    }

    public double getTargetWeight() {
        // The float is widened back to double. For example, 60.1 stored through setTargetWeight
        // reads back as about 60.0999985.
        return prefs.getFloat("TARGET_WEIGHT", 0f);
    }

    public void setCompareWeight(float weight) {
        prefs.edit().putFloat("COMPARE_WEIGHT", weight).commit();
    }


    public void setBirthTimestamp(String birthTimestamp) {
        prefs.edit().putString("BIRTH_TIMESTAMP", birthTimestamp).commit();
    }

    public void setSex(int sex) {
        prefs.edit().putInt("SEX", sex).commit();
    }

    public int getSex() {
        // 0 until set; resetToDefaults writes 0 as well.
        return prefs.getInt("SEX", 0);
    }

    public void setAge(int age) {
        prefs.edit().putInt("AGE", age).commit();
    }

    /**
     * 年龄，默认24岁
     */
    public int getAge() {
        // resetToDefaults stores 0 here, so after a reset this returns 0, not the default.
        return prefs.getInt("AGE", 24);
    }

    public void setWeightUnit(int weightUnit) {
        prefs.edit().putInt("WEIGHT_UNIT", weightUnit).commit();
    }

    public int getWeightUnit() {
        if (context != null) {
            // With a Japanese interface language the stored unit is ignored and 0 is returned,
            // which getWeightUnitLabel shows as kg. Without a context, the stored value is used
            // (default 0).
            if (context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
                return 0;
            }
        }
        return prefs.getInt("WEIGHT_UNIT", 0);
    }

    public String getWeightUnitLabel() {
        int weightUnit = getWeightUnit();
        // 0 gives kg, 1 gives lb and 2 gives 斤. Every other value, negatives included, falls
        // through to st.
        if (weightUnit == 0) {
            return "kg";
        } else if (weightUnit == 1) {
            return "lb";
        } else if (weightUnit == 2) {
            return "斤";
        } else {
            return "st";
        }
    }

    public void setHeightUnit(int heightUnit) {
        prefs.edit().putInt("HEIGHT_UNIT", heightUnit).commit();
    }

    public int getHeightKgIn() {
        if (context != null) {
            // With a Japanese interface language this returns 1. Otherwise it returns the stored
            // value, which defaults to 1.
            if (context.getResources().getConfiguration().locale.getLanguage().equals("ja")) {
                return 1;
            }
        }
        return prefs.getInt("HEIGHT_KG_IN", 1);
    }

    public void setHeightKgIn(int heightKgIn) {
        prefs.edit().putInt("HEIGHT_KG_IN", heightKgIn).commit();
    }

    public String getHeightLabel() {
        // 1 gives cm. Any other value loads the ft_in string through context.
        if (getHeightKgIn() == 1) {
            return "cm";
        } else {
            return context.getResources().getString(R.string.ft_in);
        }
    }

    public void setFromLogin(boolean isFromLogin) {
        prefs.edit().putBoolean("FROM_LOGIN", isFromLogin).commit();
    }

    public boolean isFromLogin() {
        // false until set; resetToDefaults writes true.
        return prefs.getBoolean("FROM_LOGIN", false);
    }

    public void setFirstHome(boolean isFirstHome) {
        prefs.edit().putBoolean("FIRST_HOME", isFirstHome).commit();
    }


    public void setToken(String token) {
        prefs.edit().putString("token", token).commit();
    }

    public void setAppPrefixId(String appprefixId) {
        prefs.edit().putString("APP_PREFIX_ID", appprefixId).commit();
    }

    public String getAppPrefixId() {
        return prefs.getString("APP_PREFIX_ID", "");
    }

    public void setAutoUpdate(boolean isAutoUpdate) {
        prefs.edit().putBoolean("AUTO_UPDATE", isAutoUpdate).commit();
    }


    public void setBindDevice(boolean isBindDevice) {
        prefs.edit().putBoolean("BIND_DEVICE", isBindDevice).commit();
    }


    public String getImgUrl() {
        // Before any write this default name is returned. After resetToDefaults the key holds "",
        // which then replaces the default.
        return prefs.getString("IMG_URL", "family_img_avatar_female");
    }

    public void setImgUrl(String imgUrl) {
        prefs.edit().putString("IMG_URL", imgUrl).commit();
    }

    public void setAgreeProtocol(boolean isAgreeProtocol) {
        prefs.edit().putBoolean("IS_AGREE_PROTOCOL", isAgreeProtocol).commit();
    }

    public boolean isAgreeProtocol() {
        return prefs.getBoolean("IS_AGREE_PROTOCOL", false);
    }

    public void setLoginStatus(boolean isLoginStatus) {
        prefs.edit().putBoolean("LOGIN_STATUS", isLoginStatus).commit();
    }

    public boolean isLoginStatus() {
        return prefs.getBoolean("LOGIN_STATUS", false);
    }


    public void setTonereminderSwitch(boolean isTonereminderSwitch) {
        prefs.edit().putBoolean("TONE_REMINDER_SWITCH", isTonereminderSwitch).commit();
    }

    public boolean isToneReminderSwitch() {
        // true until switched off; resetToDefaults writes true again.
        return prefs.getBoolean("TONE_REMINDER_SWITCH", true);
    }

    public void setSamsungHealthSwitch(boolean isSamsungHealthSwitch) {
        prefs.edit().putBoolean("SAMSUNG_HEATLH_SWITCH", isSamsungHealthSwitch).commit();
    }

    public boolean isSamsungHealthSwitch() {
        return prefs.getBoolean("SAMSUNG_HEATLH_SWITCH", false);
    }

    public void setAthleteModeSwitch(boolean isAthleteModeSwitch) {
        prefs.edit().putBoolean("AthleteMode_SWITCH", isAthleteModeSwitch).commit();
    }

    public boolean isAthleteModeSwitch() {
        return prefs.getBoolean("AthleteMode_SWITCH", false);
    }

    public void setGuideFirstTips(boolean isGuideFirstTips) {
        prefs.edit().putBoolean("GUIDE_FIRST_TIPS", isGuideFirstTips).commit();
    }

    public boolean isGuideFirstTips() {
        return prefs.getBoolean("GUIDE_FIRST_TIPS", false);
    }

    public void disableGuideFirstTipsView() {
        prefs.edit().putBoolean("GUIDE_FIRST_TIPS_VIEW", false).commit();
    }

    public boolean isGuideFirstTipsView() {
        // true until disableGuideFirstTipsView runs. That method only ever writes false, so once
        // disabled it stays false.
        return prefs.getBoolean("GUIDE_FIRST_TIPS_VIEW", true);
    }


    public boolean isLauncher() {
        // true until set; resetToDefaults writes false.
        return prefs.getBoolean("LAUNCHER", true);
    }

    public void setLauncher(boolean isLauncher) {
        prefs.edit().putBoolean("LAUNCHER", isLauncher).commit();
    }


    public void setThemeColorType(int colorType) {
        prefs.edit().putInt("ThemeColorType", colorType).commit();
    }

    public int getThemeColorType() {
        // 4 when unset, which getThemeColorName reports as normal.
        return prefs.getInt("ThemeColorType", 4);
    }

    public String getThemeColorName() {
        // Reads the key directly with the same default 4. Only 0 to 3 have names; any other value,
        // including the default, gives normal.
        int themeType = prefs.getInt("ThemeColorType", 4);
        switch (themeType) {
            case 0:
                return "gray";

            case 1:
                return "pink";

            case 2:
                return "green";

            case 3:
                return "greeny";

            default:
                return "normal";

        }
    }

    public void setLanguage(String language) {
        prefs.edit().putString("LANGUAGE", language).commit();
    }

    /**
     * 获取国际化设置
     */
    public String getLocaleCode() {
        // Maps the LocaleUtils language code to a numeric string. Any code without a case, zh
        // included, yields "0". The numbers do not follow the case order: pt gives "8" and ru
        // gives "7". A null code would throw NullPointerException from the String switch.
        String languageCode = LocaleUtils.getLanguageCode(context);
        Logger.a("====str:" + languageCode);
        String locale_code = "0";
        switch (languageCode) {
            case "en":
                locale_code = "1";
                break;
            case "de":
                locale_code = "2";
                break;
            case "ja":
                locale_code = "3";
                break;
            case "fr":
                locale_code = "4";
                break;
            case "es":
                locale_code = "5";
                break;
            case "it":
                locale_code = "6";
                break;
            case "pt":
                locale_code = "8";
                break;
            case "ru":
                locale_code = "7";
                break;

            case "ko":
                locale_code = "9";
                break;

            case "zh-TW":
                locale_code = "10";
                break;

            case "ar":
                locale_code = "11";
                break;

            case "pl":
                locale_code = "12";
                break;

            case "hu":
                locale_code = "13";
                break;

            case "cs":
                locale_code = "14";
                break;

            case "vi":
                locale_code = "15";
                break;
        }
        return locale_code;
    }

    public String getLanguage() {
        // Java evaluates the default argument on every call, so getDefaultLanguage and its locale
        // lookup run even when LANGUAGE is already stored.
        return prefs.getString("LANGUAGE", getDefaultLanguage());
    }

    public String getDefaultLanguage() {
        String language = "English";
        String languageCode = LocaleUtils.getLanguageCode(context);
        // The code is first turned into an index and then into a display name. -1 marks a code
        // with no case.
        int languageIndex = -1;
        switch (languageCode) {
            case "zh":
                languageIndex = 0;
                break;

            case "en":
                languageIndex = 1;
                break;
            case "de":
                languageIndex = 2;
                break;

            case "es":
                languageIndex = 3;
                break;

            case "fr":
                languageIndex = 4;
                break;

            case "it":
                languageIndex = 5;
                break;

            case "ja":
                languageIndex = 6;
                break;
            case "pt":
                languageIndex = 7;
                break;
            case "ru":
                languageIndex = 8;
                break;

            case "ko":
                languageIndex = 9;
                break;


            case "ar":
                languageIndex = 10;
                break;

            case "zh-HK":
                languageIndex = 11;
                break;

            case "zh-TW":
                languageIndex = 12;
                break;


            case "pl":
                languageIndex = 13;
                break;

            case "hu":
                languageIndex = 14;
                break;

            case "cs":
                languageIndex = 15;
                break;

            case "vi":
                languageIndex = 16;
                break;

        }


        // Index 1 (en) and the unmatched -1 have no case, so both keep English. zh-HK and zh-TW
        // share the traditional Chinese name. For example, ja gives index 6 and then 日本語.
        switch (languageIndex) {
            case 0:
                language = "中文(简体)";
                break;

            case 2:
                language = "Deutsch";

                break;
            case 3:
                language = "Español";
                break;


            case 4:
                language = "Français";
                break;

            case 5:
                language = "Italiano";
                break;

            case 6:
                language = "日本語";
                break;
            case 7:
                language = "Português";
                break;
            case 8:
                language = "Русский";
                break;
            case 9:
                language = "한국어";
                break;

            case 10:
                language = "عربى";
                break;

            case 11:
            case 12:
                language = "中文(繁體)";
                break;

            case 13:
                language = "Polskie";
                break;

            case 14:
                language = "Magyar";
                break;

            case 15:
                language = "čeština";
                break;

            case 16:
                language = "Vietnamese";
                break;


        }
        return language;
    }

    public void setFirstEditAfterRegister(boolean firstEdit) {
        prefs.edit().putBoolean("FIRST_EDIT_AFTER_REGISTER", firstEdit).commit();
    }

    public boolean isFirstEditAfterRegister() {
        return prefs.getBoolean("FIRST_EDIT_AFTER_REGISTER", false);
    }


    public void setEditWeightOrUpperScale(boolean EditWeightOrUpperScale) {
        prefs.edit().putBoolean("EDIT_WEIGHT_OR_UPPER_SCALE", EditWeightOrUpperScale).commit();
    }

    public boolean isEditWeightOrUpperScale() {
        return prefs.getBoolean("EDIT_WEIGHT_OR_UPPER_SCALE", false);
    }


    public void setCommonDetails(int commonDetails) {
        prefs.edit().putInt("COMMON_DETAILS", commonDetails).commit();
    }

    public int getCommonDetails() {
        return prefs.getInt("COMMON_DETAILS", 0);
    }


    public void setThirdPartyFacebook(String thirdPartyFacebook) {
        prefs.edit().putString("THIRD_PARTY_FACEBOOK", thirdPartyFacebook).commit();
    }

    public String getThirdPartyFacebook() {
        return prefs.getString("THIRD_PARTY_FACEBOOK", "");
    }

    public void setThirdPartyLinkedin(String thirdPartyLinkedin) {
        prefs.edit().putString("THIRD_PARTY_LINKEDIN", thirdPartyLinkedin).commit();
    }

    public String getThirdPartyLinkedin() {
        return prefs.getString("THIRD_PARTY_LINKEDIN", "");
    }

    public void setBindDevicePageFirst(boolean isBindDevicePageFirst) {
        prefs.edit().putBoolean("BindDevicePageFirst", isBindDevicePageFirst).commit();
    }

    public boolean isBindDevicePageFirst() {
        return prefs.getBoolean("BindDevicePageFirst", false);
    }


    public void setScaleDeviceType(int scaleDeviceType) {
        prefs.edit().putInt("SCALE_DEVICE_TYPE", scaleDeviceType).commit();
    }

    public int getScaleDeviceType() {
        return prefs.getInt("SCALE_DEVICE_TYPE", 0);
    }


    public void setRemindConfigWiFiState(boolean isRemindConfigWiFiState) {
        prefs.edit().putBoolean("RemindConfigWiFiState", isRemindConfigWiFiState).commit();
    }

    public boolean isRemindConfigWiFiState() {
        return prefs.getBoolean("RemindConfigWiFiState", true);
    }

    /**
     * 首次进入手表扫描页显示引导说明
     */
    public void setWatchScanGuideFirst(boolean isWatchScanGuideFirst) {
        prefs.edit().putBoolean("watch_scan_guide_first", isWatchScanGuideFirst).commit();
    }

    public boolean isWatchScanGuideFirst() {
        return prefs.getBoolean("watch_scan_guide_first", true);
    }

    /**
     * 重置为默认的本地化数据
     */
    public void resetToDefaults() {
        // Each setter commits on its own, so the reset is a series of separate writes, not one
        // batch. Keys not listed keep their values, for example LANGUAGE, ThemeColorType,
        // IS_AGREE_PROTOCOL, USER_TYPE, SCALE_DEVICE_TYPE and the health, guide and Wi-Fi
        // switches.
        setUid("");
        setUidBaby("");
        setPhoneNumber("");
        setPassword("");
        setUsername("");
        setNickname("");
        setEmail("");
        // Height, age and the image name are written as 0 or empty instead of being removed.
        // getHeight, getAge and getImgUrl then return these values instead of 168, 24 and the
        // avatar name.
        setHeight(0.0f);
        setTargetWeight(0.0);
        setBirthTimestamp("");
        setSex(0);
        setAge(0);
        setWeightUnit(0);
        setHeightUnit(0);
        setImgUrl("");
        setAutoUpdate(false);
        setToken("");
        setMainUserId("");
        // FROM_LOGIN is set to true and, further down, LAUNCHER to false, the opposite of their
        // defaults (false and true).
        setFromLogin(true);
        setFirstHome(false);
        setBindDevice(false);
        setLoginStatus(false);
        setCompareWeight(0.0f);
        setCommonDetails(0);
        setLauncher(false);
        setWeight(0.0f);
        // HEIGHT_KG_IN 1 and the tone switch true match their getters' defaults.
        setHeightKgIn(1);
        setTonereminderSwitch(true);
        setFirstEditAfterRegister(false);
    }

    public void setUserType(int userType) {
        prefs.edit().putInt("USER_TYPE", userType).commit();
    }

    public int getUserType() {
        return prefs.getInt("USER_TYPE", 0);
    }

    public void setWeight(float weight) {
        prefs.edit().putFloat("WEIGHT", weight).commit();
    }

    public float getWeight() {
        // 0 until set; resetToDefaults writes 0.
        return prefs.getFloat("WEIGHT", 0);
    }

    public void setPassword(String password) {
        prefs.edit().putString("password", password).commit();
    }

    public String getPassword() {
        return prefs.getString("password", "");
    }

    // The members below are the names other screens use for the same preferences.

    public static UserPrefs get() {
        // get and getSettingManager return the same singleton as getInstance, built from the
        // application context on first use.
        return getInstance();
    }

    public static UserPrefs getInstance(Context context) {
        // Forwards to instanceFor, so the context counts only on the very first creation.
        return instanceFor(context);
    }

    public static UserPrefs getSettingManager() {
        return getInstance();
    }

    /** Opens the preferences file again, for a screen that reads them fresh. */
    public void loadSettings() {
        // Replaces the shared static handle for every caller, not just this object, using the
        // stored context.
        prefs = context.getSharedPreferences(PreferenceUtil.FILE_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        // isLogin and isLoggedIn both read LOGIN_STATUS, which defaults to false and is set false
        // by resetToDefaults.
        return isLoginStatus();
    }

    public boolean isLoggedIn() {
        return isLoginStatus();
    }

    public void setLoggedIn(boolean loggedIn) {
        setLoginStatus(loggedIn);
    }

    /** The account is the e-mail the user logs in with. */
    public String getAccount() {
        // getAccount and getAccountId both read EMAIL, default "".
        return getEmail();
    }

    public String getAccountId() {
        return getEmail();
    }

    public void setLoginEmail(String email) {
        setEmail(email);
    }

    public void setLoginPassword(String password) {
        setPassword(password);
    }

    /** false once a login has gone through; resetToDefaults (log out) sets it back to true. */
    public void setLoginFlag(boolean fromLogin) {
        // Writes FROM_LOGIN, the key that isFromLogin and isForceLogin read.
        setFromLogin(fromLogin);
    }

    public boolean isForceLogin() {
        // Same FROM_LOGIN key: false by default, true after resetToDefaults.
        return isFromLogin();
    }

    public void setThirdPartyLogin(boolean thirdPartyLogin) {
        prefs.edit().putBoolean("THIRD_PARTY_LOGIN", thirdPartyLogin).commit();
    }

    public boolean hasConfirmedLoginWarn() {
        // false until the key has been stored.
        return prefs.getBoolean("LOGIN_WARN_CONFIRMED", false);
    }

    public String getMainUid() {
        // Same value as getMainUserId, the suffix used by the per-user string keys.
        return getMainUserId();
    }

    public void setMainUserUid(String mainUserId) {
        setMainUserId(mainUserId);
    }

    public void setCurrentUserUid(String uid) {
        // Goes through setUid, so the uid is logged as well.
        setUid(uid);
    }

    public String getPhone() {
        return getPhoneNumber();
    }

    public void setPrefixId(String prefixId) {
        setAppPrefixId(prefixId);
    }

    public int getGender() {
        // getGender and getUserGender read SEX, default 0, which GenderConverter.codeToGender
        // turns into female.
        return getSex();
    }

    public int getUserGender() {
        return getSex();
    }

    public int getUserAge() {
        return getAge();
    }

    /** The weight unit: 0 kg, 1 lb, 2 斤, 3 st. */
    public int getUnitCode() {
        // getUnitCode and getUnitType go through getWeightUnit, so the Japanese locale still
        // forces 0.
        return getWeightUnit();
    }

    public int getUnitType() {
        return getWeightUnit();
    }

    /** 0: weigh on a Bluetooth scale (the type is set back to 0 while logged out). */
    public int getMeasureMode() {
        // Reads SCALE_DEVICE_TYPE with default 0; resetToDefaults does not change this key.
        return getScaleDeviceType();
    }

    /** The "edit the weight instead of weighing" switch of the weight editor. */
    public boolean isManualInput() {
        // Reads EDIT_WEIGHT_OR_UPPER_SCALE, default false.
        return isEditWeightOrUpperScale();
    }

    public boolean hasBoundDevice() {
        // Reads the BIND_DEVICE key that setBindDevice writes and resetToDefaults sets false.
        return prefs.getBoolean("BIND_DEVICE", false);
    }

    public boolean isSwitchDevice() {
        // Reads SWITCH_DEVICE, default false.
        return prefs.getBoolean("SWITCH_DEVICE", false);
    }

    public void setNeedBindDevice(boolean needBindDevice) {
        // Writes BindDevicePageFirst, read by isBindDevicePageFirst.
        setBindDevicePageFirst(needBindDevice);
    }

    public boolean isResetPending() {
        // false until setResetPending stores true.
        return prefs.getBoolean("RESET_PENDING", false);
    }

    public void setResetPending(boolean resetPending) {
        prefs.edit().putBoolean("RESET_PENDING", resetPending).commit();
    }

    public void setMigrationFlag(int flag) {
        prefs.edit().putInt("MIGRATION_FLAG", flag).commit();
    }

    public boolean isShowWifiConfigHint() {
        // Reads RemindConfigWiFiState, default true.
        return isRemindConfigWiFiState();
    }

    public void setShowWifiConfigHint(boolean show) {
        setRemindConfigWiFiState(show);
    }

    public boolean isSamsungHealthOn() {
        // isSamsungHealthOn and isSamsungHealthEnabled both read the same switch, default false.
        return isSamsungHealthSwitch();
    }

    public boolean isSamsungHealthEnabled() {
        return isSamsungHealthSwitch();
    }

    public void setToneReminderSwitch(boolean on) {
        setTonereminderSwitch(on);
    }

    public void setThemeColor(int colorType) {
        setThemeColorType(colorType);
    }

    public int getThemeColor() {
        return getThemeColorType();
    }

    public boolean getIsWatchScanGuideFirst() {
        // Reads watch_scan_guide_first, default true.
        return isWatchScanGuideFirst();
    }

    public void setIsWatchScanGuideFirst(boolean first) {
        setWatchScanGuideFirst(first);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        // Writes FIRST_HOME.
        setFirstHome(firstLaunch);
    }

    /** The intro pages show at start while this is true (read by the splash as isLauncher). */
    public void setHelloPageShown(boolean show) {
        // Writes LAUNCHER, which isLauncher reads with default true; resetToDefaults stores false.
        setLauncher(show);
    }
}
