// Stand-in for Baidu Map SDK's SDKInitializer: this app shows no map, so there is nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
