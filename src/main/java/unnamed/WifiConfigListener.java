package unnamed;

import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu;
import com.norveto.ppscale.vo.PPWifiModel;

import java.util.List;

/** Wi-Fi setup results and the networks the scale sees. */
public interface WifiConfigListener {
    void onConfigState(PPConfigStateMenu configState, String info);

    void onWifiList(List<PPWifiModel> wifiList);
}
