/*
 * Maps the state of a failed Wi-Fi setup of the scale to a text from the app's string resources,
 * in the Context's locale.
 */
package unnamed;

import android.content.Context;

import com.dornenex.device.R;
import com.norveto.ppscale.business.ble.configWifi.PPConfigStateMenu;

/** The text shown for a failed Wi-Fi setup of the scale. */
public class WifiConfigMessage {

    public static String getMessage(PPConfigStateMenu state, Context context) {
        switch (state) {
            case CONFIG_STATE_ROUTER_NOT_FOUND:
                return context.getString(R.string.scale_wifi_router_not_found);
            case CONFIG_STATE_ROUTER_FAIL:
                return context.getString(R.string.scale_wifi_router_fail);
            case CONFIG_STATE_SERVER_FAIL:
                return context.getString(R.string.scale_wifi_server_fail);
            // Every other state of PPConfigStateMenu gets the general setup-failure text.
            default:
                return context.getString(R.string.scale_wifi_config_fail);
        }
    }
}
