package unnamed;

import com.norveto.ppscale.vo.PPWifiModel;

import java.util.List;

/** The Wi-Fi networks the scale sees. */
public interface OnWifiListListener {
    void onWifiListResult(List<PPWifiModel> wifiList);
}
