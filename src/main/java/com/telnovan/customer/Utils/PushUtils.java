/*
 * Helpers for push registration: the push api key is read from the manifest's <meta-data>, and the
 * push log text is cached in logStringCache and kept in the "pushlog" SharedPreferences file.
 */
package com.telnovan.customer.Utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PushUtils {

    public static String logStringCache = "";

    public static String getLogText(Context context) {
        return context.getSharedPreferences("pushlog", Context.MODE_PRIVATE).getString("log_text", "");
    }

    /**
     * The value of the application's <meta-data android:name="key">, or null when there is none.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
