// Stand-in for the scale SDK's Bluetooth switch state.
package com.norveto.ppscale.business.state;

public enum PPBleSwitchState {
    PPBleSwitchStateOff,
    PPBleSwitchStateOn,
    PPBleSwitchNotAvailable,
    PPBleStateNotSupportBLE,
    PPBleStateUnauthorized
}
