// Stand-in for HiFlying SmartLink's ISmartLinker (the device-side link can't be had here).
package com.hiflying.smartlink;

import android.content.Context;

public interface ISmartLinker {
    /** Only devices whose name starts with the filter are reported; "" reports all. */
    void setFilter(String filter);

    void setOnSmartLinkListener(OnSmartLinkListener listener);

    void start(Context context, String password, String... ssid) throws Exception;

    /** Ends a running link; its listener hears nothing more of it. */
    void stop();
}
