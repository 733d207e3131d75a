// Stand-in for Baidu Push's PushManager: no push service here; startWork only records that push was started.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static String apiKey;

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }

    /** The api key of the last startWork, or null if push was never started. */
    public static String getStartedApiKey() {
        return apiKey;
    }
}
