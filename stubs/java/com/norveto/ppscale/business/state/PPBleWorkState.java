// Stand-in for the scale SDK's link work states (scan, connect, write).
package com.norveto.ppscale.business.state;

public enum PPBleWorkState {
    PPBleWorkStateSearching,
    PPBleWorkStateConnectable,
    PPBleWorkStateConnecting,
    PPBleWorkStateConnected,
    PPBleWorkStateWritable,
    PPBleWorkStateDisconnected,
    PPBleStateSearchCanceled,
    PPBleWorkSearchTimeOut
}
