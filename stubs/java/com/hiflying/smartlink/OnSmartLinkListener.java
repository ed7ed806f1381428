// Stand-in for HiFlying SmartLink's OnSmartLinkListener (the device-side link can't be had here).
package com.hiflying.smartlink;

public interface OnSmartLinkListener {
    void onLinked(SmartLinkedModule module);

    void onCompleted();

    void onTimeOut();
}
