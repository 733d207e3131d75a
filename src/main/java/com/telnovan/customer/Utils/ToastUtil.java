/*
 * Shows toasts without a Context of its own: the application context is used. Only one toast is
 * kept in a static field; a new message cancels it and takes its place, so quick successive
 * messages do not queue up, and clearToast removes it when a screen is left. The int overloads
 * take string resource ids. A null or empty message shows nothing. Call it on the main thread.
 */
package com.telnovan.customer.Utils;

import android.text.TextUtils;
import android.widget.Toast;

import static com.telnovan.customer.base.BaseApplication.applicationContext;

public class ToastUtil {

    private static Toast toast;

    public static void showToast(String message, int duration) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A text toast that is already showing keeps its first text on newer Android versions, so
        // the old one is cancelled and a new one made instead of calling setText on it.
        clearToast();
        toast = Toast.makeText(applicationContext, message, duration);
        toast.show();
    }

    public static void showToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int messageRes) {
        showToast(applicationContext.getString(messageRes), Toast.LENGTH_SHORT);
    }

    public static void showToast(int messageRes, int duration) {
        showToast(applicationContext.getString(messageRes), duration);
    }

    public static void clearToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
