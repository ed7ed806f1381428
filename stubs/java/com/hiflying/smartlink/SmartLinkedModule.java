// Stand-in for HiFlying SmartLink's SmartLinkedModule (the device-side link can't be had here).
package com.hiflying.smartlink;

/** A device that has taken the Wi-Fi settings. */
public class SmartLinkedModule {
}
