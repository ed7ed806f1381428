// Stand-in for Alibaba's feedback service FeedbackAPI (the feedback service can't be had here).
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

public class FeedbackAPI {
    /** The feedback page is the service's own; with no service here, the request is only logged. */
    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "The feedback service is not available");
    }
}
