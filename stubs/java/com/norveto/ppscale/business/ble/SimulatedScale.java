// Stand-in for the scale itself (the hardware behind the scale SDK): one simulated body-fat scale.
// What it is and what it measures come from settings: Java system properties "scale.<key>" or
// SimulatedScale.set(key, value), read each time a scan starts. Keys: type (CF, CE, CB, CA, CC),
// mac, name, protocol (V2, V3, Torre), connect (Direct, Broadcast, Connect), func (bit mask of
// PPScaleDefine.PPDeviceFuncType), power (Battery, Solar), calc (InApp, InScale), weight (kg, or a
// series "62.0,66.5": one a measurement in a scan), impedance, heartRate, battery (%), standTime (s),
// sn, model, firmware, wifi ("ssid:sign,ssid:sign"), wifiPassword, history
// ("yyyy-MM-dd HH:mm:ss/kg/impedance[/slot];...").
package com.norveto.ppscale.business.ble;

import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPScaleDefine;
import com.norveto.ppscale.vo.PPUserModel;
import com.norveto.ppscale.vo.PPWifiModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SimulatedScale {

    /** One offline record kept by the scale; slot is the user slot it belongs to, -1 for none. */
    public static class Record {
        public final String time;
        public final double weightKg;
        public final int impedance;
        public final int slot;

        Record(String time, double weightKg, int impedance, int slot) {
            this.time = time;
            this.weightKg = weightKg;
            this.impedance = impedance;
            this.slot = slot;
        }
    }

    private static final Map<String, String> SETTINGS = new ConcurrentHashMap<>();
    private static SimulatedScale instance;

    public PPDeviceModel model;
    public double weightKg;
    public int impedance;
    public int heartRate;
    public int unit;
    public String wifiPassword;
    public String serverAddress;
    public String joinedSsid;
    /** Stand-time test: how long the user stands, and whether a client holds the link for it. */
    public double standSeconds;
    public boolean standTestLinked;
    public final List<PPWifiModel> networks = new ArrayList<>();
    /** The users sent to the scale, by slot. */
    public final Map<Integer, PPUserModel> users = new ConcurrentHashMap<>();
    public final List<Record> history = new ArrayList<>();
    private String historySetting;
    private String[] weightSeries;
    private int measured;

    /** Sets one setting for the following scans (null removes it); it wins over the system property. */
    public static void set(String key, String value) {
        if (value == null) {
            SETTINGS.remove(key);
        } else {
            SETTINGS.put(key, value);
        }
    }

    /** Forgets the settings set here and the scale's memory (users, history, Wi-Fi). */
    public static synchronized void reset() {
        SETTINGS.clear();
        instance = null;
    }

    public static synchronized SimulatedScale get() {
        if (instance == null) {
            instance = new SimulatedScale();
            instance.readSettings();
        }
        return instance;
    }

    static String setting(String key, String def) {
        String value = SETTINGS.get(key);
        if (value == null) value = System.getProperty("scale." + key);
        return value == null || value.isEmpty() ? def : value;
    }

    /** Takes the current settings: the scale as a scan finds it. Users and kept records stay. */
    public synchronized void readSettings() {
        String mac = setting("mac", "CF:E7:00:00:00:01");
        PPDeviceModel m = new PPDeviceModel(mac, setting("name", "BodyFat Scale"));
        String type = setting("type", "CF");
        m.deviceType = PPScaleDefine.PPDeviceType.valueOf("PPDeviceType" + type);
        m.deviceProtocolType = PPScaleDefine.PPDeviceProtocolType.valueOf("PPDeviceProtocolType" + setting("protocol", "V3"));
        m.deviceConnectType = PPScaleDefine.PPDeviceConnectType.valueOf("PPDeviceConnectType" + setting("connect", "Direct"));
        m.devicePowerType = PPScaleDefine.PPDevicePowerType.valueOf("PPDevicePowerType" + setting("power", "Battery"));
        m.deviceCalcuteType = PPScaleDefine.PPDeviceCalcuteType.valueOf("PPDeviceCalcuteType" + setting("calc", "InApp"));
        m.deviceFuncType = Integer.parseInt(setting("func", String.valueOf(defaultFunctions(type))));
        m.deviceConnectAbled = m.deviceConnectType != PPScaleDefine.PPDeviceConnectType.PPDeviceConnectTypeBroadcast;
        m.serialNumber = setting("sn", mac.replace(":", ""));
        m.modelNumber = setting("model", "SIM-" + type);
        m.firmwareVersion = setting("firmware", "1.0.0");
        m.batteryPower = Integer.parseInt(setting("battery", "80"));
        m.scaleType = type.toLowerCase();
        model = m;
        // a series ("62.0,66.5"): the measurements of one scan report successive weights
        weightSeries = setting("weight", "70.0").split(",");
        measured = 0;
        weightKg = Double.parseDouble(weightSeries[0].trim());
        impedance = Integer.parseInt(setting("impedance", "500"));
        heartRate = has(PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeHeartRate) ? Integer.parseInt(setting("heartRate", "72")) : 0;
        standSeconds = Double.parseDouble(setting("standTime", "12.5"));
        wifiPassword = setting("wifiPassword", null);
        networks.clear();
        for (String entry : setting("wifi", "HomeWifi:50").split(",")) {
            String[] parts = entry.split(":");
            networks.add(new PPWifiModel(parts[0], parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 50));
        }
        String records = setting("history", "");
        if (!records.equals(historySetting)) {
            historySetting = records;
            history.clear();
            for (String entry : records.split(";")) {
                if (entry.trim().isEmpty()) continue;
                String[] parts = entry.split("/");
                history.add(new Record(parts[0].trim(), Double.parseDouble(parts[1]), Integer.parseInt(parts[2]),
                        parts.length > 3 ? Integer.parseInt(parts[3]) : -1));
            }
        }
    }

    /** Weight and fat everywhere; history on CF, CE and CC; heart rate on CE; Wi-Fi on CC; stand test on CF. */
    private static int defaultFunctions(String type) {
        switch (type) {
            case "CA":
                return 1;
            case "CB":
                return 1 | 2;
            case "CE":
                return 1 | 2 | 4 | 8;
            case "CC":
                return 1 | 2 | 8 | 64;
            default:
                return 1 | 2 | 8 | 16;
        }
    }

    /** The weight of the next measurement; true when the series has another one after it. */
    public synchronized boolean nextMeasurement() {
        weightKg = Double.parseDouble(weightSeries[Math.min(measured, weightSeries.length - 1)].trim());
        measured++;
        return measured < weightSeries.length;
    }

    public boolean has(PPScaleDefine.PPDeviceFuncType func) {
        return (model.deviceFuncType & func.getType()) == func.getType();
    }

    public boolean isTorre() {
        return model.deviceProtocolType == PPScaleDefine.PPDeviceProtocolType.PPDeviceProtocolTypeTorre;
    }

    public boolean hasWifi() {
        return has(PPScaleDefine.PPDeviceFuncType.PPDeviceFuncTypeWifi)
                || model.deviceType == PPScaleDefine.PPDeviceType.PPDeviceTypeCC;
    }

    /** The ids of the users the scale holds; a scale with none holds only its guest slot. */
    public synchronized List<String> userIds() {
        List<String> ids = new ArrayList<>();
        for (PPUserModel user : users.values()) ids.add(user.userID);
        if (ids.isEmpty()) ids.add("guest");
        return ids;
    }

    /** The records kept for one user slot (Torre scales keep them per user). */
    public synchronized List<Record> records(int slot) {
        List<Record> list = new ArrayList<>();
        for (Record record : history) {
            if (slot < 0 || record.slot < 0 || record.slot == slot) list.add(record);
        }
        return list;
    }

    /**
     * Joins a network it sees; null on success, else why not. A set wifiPassword must match; without
     * one, any password of 8 characters or more (or an open network's empty one) is taken.
     */
    public synchronized String join(String ssid, String password) {
        boolean seen = false;
        for (PPWifiModel network : networks) {
            if (network.ssid.equals(ssid)) seen = true;
        }
        if (!seen) return "ROUTER_NOT_FOUND";
        String pw = password == null ? "" : password;
        boolean ok = wifiPassword != null ? wifiPassword.equals(pw) : (pw.isEmpty() || pw.length() >= 8);
        if (!ok) return "ROUTER_FAIL";
        joinedSsid = ssid;
        return null;
    }

    /** Factory reset: users, records and network are forgotten. */
    public synchronized void factoryReset() {
        users.clear();
        history.clear();
        joinedSsid = null;
        serverAddress = null;
        unit = 0;
    }
}
