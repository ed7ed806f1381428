// Stand-in for the scale SDK's Wi-Fi network entry: a network the scale sees, with its signal.
package com.norveto.ppscale.vo;

public class PPWifiModel {
    public String ssid;
    /** Signal as the scale reports it: the absolute RSSI, so a larger value is a weaker signal. */
    public int sign;

    public PPWifiModel(String ssid, int sign) {
        this.ssid = ssid;
        this.sign = sign;
    }

    public String getSsid() {
        return ssid;
    }

    public int getSign() {
        return sign;
    }
}
