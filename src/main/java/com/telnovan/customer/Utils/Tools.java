/*
 * Static helpers shared by the whole app: one Gson instance for every request and response, the
 * network check and device id that need no Context (both use the application context), and the
 * date strings the screens send and show. Timestamps travel as 14 digits (yyyyMMddHHmmss), dates
 * as 8 digits (yyyyMMdd) and months as yyyy-MM labels whose dash-free form is the yyyyMM value the
 * server takes. A string that does not have the expected form is returned unchanged.
 */
package com.telnovan.customer.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.telnovan.customer.base.BaseApplication.applicationContext;

public class Tools {

    private static final Gson gson = new Gson();

    public static Gson getGsonInstance() {
        return gson;
    }

    /**
     * 判断网络是否可用: true only while the active network is connected.
     */
    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 设备唯一标识, the same value BaseActivity.getDeviceImie gives: ANDROID_ID from Android Q on;
     * below Q the telephony device id, or ANDROID_ID when there is none, and "" with a toast when
     * READ_PHONE_STATE is not granted.
     */
    public static String getImie() {
        String androidId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return androidId;
        }
        if (ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(applicationContext, "请设置获取Mac权限", Toast.LENGTH_SHORT).show();
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyManager.getDeviceId();
        return deviceId != null ? deviceId : androidId;
    }

    //当前时间 yyyyMMddHHmmss
    public static String getCurrentTime() {
        return format(new Date(), "yyyyMMddHHmmss");
    }

    //当前日期 yyyy-MM-dd
    public static String getCurrentDate() {
        return format(new Date(), "yyyy-MM-dd");
    }

    //明天 yyyy-MM-dd
    public static String getNextDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), "yyyy-MM-dd");
    }

    //当前年月 yyyy-MM
    public static String getCurrentYearMonth() {
        return format(new Date(), "yyyy-MM");
    }

    //当前年的7月 yyyyMM, e.g. 202407
    public static String getCurrentYearMonth07() {
        return format(new Date(), "yyyy") + "07";
    }

    /**
     * The month before a yyyy-MM label, as yyyy-MM: "2024-01" gives "2023-12". The month may be
     * unpadded, as the month pickers write it: "2024-3" gives "2024-02".
     */
    public static String minusMonth(String yearMonth) {
        return addMonth(yearMonth, -1);
    }

    /**
     * The month after a yyyy-MM label, as yyyy-MM: "2023-12" gives "2024-01".
     */
    public static String plusMonth(String yearMonth) {
        return addMonth(yearMonth, 1);
    }

    /**
     * Reads value with the pattern from and writes it with the pattern to, e.g. ("202405",
     * "yyyyMM", "yyyy/MM") gives "2024/05". A value that does not parse is returned as it is.
     */
    public static String changeTimeFormater(String value, String from, String to) {
        try {
            return format(new SimpleDateFormat(from, Locale.CHINA).parse(value), to);
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
     */
    public static String formatTime14(String time) {
        if (time == null) {
            return null;
        }
        return time.replaceFirst("^(\\d{4})(\\d{2})(\\d{2})(\\d{2})(\\d{2})(\\d{2})$", "$1-$2-$3 $4:$5:$6");
    }

    /**
     * yyyyMMddHHmmss -> yyyy-MM-dd, the date alone.
     */
    public static String formatTime148(String time) {
        if (time == null) {
            return null;
        }
        return time.replaceFirst("^(\\d{4})(\\d{2})(\\d{2})\\d{6}$", "$1-$2-$3");
    }

    /**
     * yyyyMMdd -> yyyy-MM-dd. A longer all-digit value such as a 14-digit timestamp also gives
     * its date.
     */
    public static String formatTime08(String time) {
        if (time == null) {
            return null;
        }
        return time.replaceFirst("^(\\d{4})(\\d{2})(\\d{2})\\d*$", "$1-$2-$3");
    }

    /**
     * yyyy-MM-dd HH:mm:ss (19 characters) -> yyyyMMdd (8 characters).
     */
    public static String convertFormat19to08(String time) {
        if (time == null) {
            return null;
        }
        return time.replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2}) \\d{2}:\\d{2}:\\d{2}$", "$1$2$3");
    }

    /**
     * A time whose space arrived form-encoded as "+", e.g. "2024-05-01+08:30:00", is shown with
     * the space back: "2024-05-01 08:30:00".
     */
    public static String formatTimeWithplus(String time) {
        if (time == null) {
            return null;
        }
        return time.replace('+', ' ');
    }

    private static String addMonth(String yearMonth, int months) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(yearMonth));
            calendar.add(Calendar.MONTH, months);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return yearMonth;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
