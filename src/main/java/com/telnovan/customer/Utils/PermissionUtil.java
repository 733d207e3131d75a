/*
 * Checks runtime permissions and reacts to the result of the request. checkPermission requests
 * every listed permission with code 100 when any one is missing. The activity's permission result
 * must be forwarded to onRequestPermissionsResult, which may offer a dialog that opens the app's
 * settings page with code 101. State is kept in static flags shared across calls.
 */
package com.telnovan.customer.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.telnovan.customer.view.DialogTips;

/**
 * 权限
 */
public class PermissionUtil {


    // 请求码 //
    private static final int REQUESTCODE = 100;
    // 提示对话框 //
    private static boolean shouldShowRequestFlas;
    // 用户是否给权限标识 //
    private static boolean isPermission = true;
    // 跳转设置界面标识 //
    private final static int SREQUESTCODE = 101;
/**
     *校验权限
    */

   public static boolean checkPermission(Activity ac, String... permissions){
       // Before API 23, permissions are granted at install time, so true is returned without
       // checking.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // Reset to true, then any one missing permission makes it false. All listed permissions
           // are requested again, not only the missing ones.
           isPermission = true;
           for (String permission : permissions) {
               if (ActivityCompat.checkSelfPermission(ac, permission) != PackageManager.PERMISSION_GRANTED) {
                   isPermission = false;
               }
           }
           if (!isPermission) {
               requestPermissions(ac, permissions);
           }
           return isPermission;
       }
       return true;
   }

    /**
     * @param permissions 权限参数
     */
    public static void requestPermissions(Activity ac,String... permissions) {
        ActivityCompat.requestPermissions(ac, permissions, REQUESTCODE);
    }

    /**
     * 回调方法
     *
     * @param requestCode  标识
     * @param permissions  具体权限
     * @param grantResults 当前权限的授权情况
     */
    public static void onRequestPermissionsResult(final Activity ac,int requestCode, String[] permissions,int[] grantResults) {
        // Results with other request codes are ignored.
        if (REQUESTCODE == requestCode) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // A denied result sets isPermission to true; if every result is granted, it
                    // keeps whatever checkPermission last left in it.
                    isPermission = true;
                }
            }
            if (isPermission) {
                // The flag becomes false when any denied permission no longer shows a rationale.
                shouldShowRequestFlas = true;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                            && !ActivityCompat.shouldShowRequestPermissionRationale(ac, permissions[i])) {
                        shouldShowRequestFlas = false;
                    }
                }
                // The dialog is shown when the rationale check for any denied permission is false,
                // which includes the case where the user has turned off further prompts.
                if (!shouldShowRequestFlas) {
                    final DialogTips dialog = new DialogTips(ac);
                    dialog.setMessage("存在未授权权限可能会导致应用无法使用，是否前往授权？");
                    dialog.setOnClickListener(new DialogTips.OnClickListener() {
                        @Override
                        public void onYesClick() {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", ac.getPackageName(), null);
                            intent.setData(uri);
                            ac.startActivityForResult(intent, SREQUESTCODE);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            }
        }
    }

}
