// Stand-in for the scale SDK's Wi-Fi setup result states.
package com.norveto.ppscale.business.ble.configWifi;

public enum PPConfigStateMenu {
    CONFIG_STATE_SUCCESS,
    /** The scale does not see the network. */
    CONFIG_STATE_ROUTER_NOT_FOUND,
    /** The scale could not join the network (wrong password). */
    CONFIG_STATE_ROUTER_FAIL,
    /** The scale joined the network but could not register with the server. */
    CONFIG_STATE_SERVER_FAIL,
    CONFIG_STATE_EXIT
}
