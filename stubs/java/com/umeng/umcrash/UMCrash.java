// Stand-in for Umeng's crash reporting UMCrash (the crash service can't be had here).
package com.umeng.umcrash;

public class UMCrash {
    public static void setDebug(boolean debug) {
    }
}
