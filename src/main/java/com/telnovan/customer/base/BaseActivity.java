/*
 * Serves as the common parent for the app's activities and is built on the Fragmentation library's
 * SupportActivity. Each time an activity is created it reloads the login configuration and
 * refreshes the app version and device id held in Constants, before the subclass's own setup
 * continues. It also supplies static validators for email, mobile and landline numbers,
 * 18-character licence codes and 18-digit ID numbers. Further helpers look up JSON values with
 * empty fallbacks, show toasts, start activities, re-encode images and Base64-encode files. Every
 * lifecycle callback is logged under the tag "save".
 */
package com.telnovan.customer.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.telnovan.customer.Utils.CountDownTimerUtils;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.StringUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.http.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.json.JSONObject;

/**
 * 基类
 */
public class BaseActivity extends SupportActivity {

    public String photoURl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, so the values below are refreshed after Fragmentation's setup
        // but before the rest of the subclass's onCreate.
        super.onCreate(savedInstanceState);
        LoginSession.loadConfig();
        // BaseApplication sets these Constants values too; setting them again here refreshes them
        // each time an activity is created.
        Constants.AppVersion = getCurrentVersionName();
        Constants.Mac = Tools.getImie();
    }

    /**
     * Every fragment transition in these activities uses the horizontal slide animator unless a
     * subclass overrides this method.
     */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置fragment的默认过渡动画
        return new DefaultHorizontalAnimator(); // 水平动画
    }

    //获取APP版本名
    public String getCurrentVersionName() {
        // Returned only when the package manager cannot find this app's own package.
        String name = "V1.0.0";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(),0);
            return info.versionName;
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            return name;
        }
    }

    public String getDeviceImie(Context context) {
		//手机的唯一标识，当手机被重置后，会重新产生一个新的key值
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String androidId = null;

        // ANDROID_ID is read from Settings.System on every version; from Android Q onward it is
        // the only value used.
        androidId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return androidId;
        } else {
            // Below Q, the telephony device id needs READ_PHONE_STATE; without it a toast is shown
            // on the given context and an empty string is returned instead of the ANDROID_ID.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(context, "请设置获取Mac权限", Toast.LENGTH_SHORT).show();
                return "";
            }

            // Falls back to ANDROID_ID when the telephony manager reports no device id.
            return telephonyManager.getDeviceId() != null ? telephonyManager.getDeviceId() : androidId;
        }
	}

    /**
     * 判断email格式是否正确
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);

        return m.matches();
    }


    /**
     * 判断是否是合法手机号
     */
    public static boolean isPhone(String phone) {
        //手机正则表达式：1开头的11位数字
        String regex = "^(1)\\d{10}$";
        // phone must be non-null; "13812345678" passes, while "+8613812345678" and any 10-digit
        // number fail.
        return  phone.matches(regex);
    }

    public void SendPhoneYZM(Button button){
        // A 60-second countdown ticking once a second on the given button; a new timer object is
        // created on every call.
        CountDownTimerUtils mCountDownTimer = new CountDownTimerUtils(this, button, 60 * 1000, 1000);
        // The static is_no flag, shared by all timers, decides whether a new countdown starts;
        // when it is set, the user only sees a toast.
        if (!CountDownTimerUtils.is_no) {
            mCountDownTimer.start();
        } else {
            showShortToast("请等待验证码时间");
        }
    }

    public static boolean isLicense18(String license) {
        //确定正则是否有效
        if (StringUtils.isEmpty(license)) {
            return false;
        } else if (license.length() != 18) {
            return false;
        } else {
            String bodyRegex = "^([159Y]{1})([1239]{1})([0-9ABCDEFGHJKLMNPQRTUWXY]{6})([0-9ABCDEFGHJKLMNPQRTUWXY]{9})([0-90-9ABCDEFGHJKLMNPQRTUWXY])$";
            if (!license.matches(bodyRegex)) {
                return false;
            } else {
                int[] w = new int[]{1, 3, 9, 27, 19, 26, 16, 17, 20, 29, 25, 13, 8, 24, 10, 30, 28};
                // LAST[0] holds the first 17 characters used in the sum, and LAST[1] holds the
                // final check character.
                String[] LAST = new String[]{license.substring(0, license.length() - 1), license.substring(license.length() - 1, license.length())};
                int sum = 0;

                for (int i = 0; i < 17; ++i) {
                    // Each character counts as its index in the 31-symbol alphabet, which leaves
                    // out I, O, S, V and Z, so 'A' is 10 and 'Y' is 30; each index is multiplied
                    // by its position's weight and added to the sum.
                    sum += "0123456789ABCDEFGHJKLMNPQRTUWXY".indexOf(LAST[0].charAt(i)) * w[i];
                }

                // The expected check index is 31 minus the sum modulo 31; for example, a sum with
                // remainder 5 gives 26, which is 'T' in the alphabet, so the code must end in 'T'.
                int c18 = 31 - sum % 31;
                if (c18 == 31) {
                    c18 = 0;
                }

                String sc18 = String.valueOf(license.charAt(license.length() - 1));
                String str = "0123456789ABCDEFGHJKLMNPQRTUWXY";
                char tc18 = str.charAt(c18);
                return String.valueOf(tc18).equals(sc18);
            }
        }
    }

    /**
     * 验证座机
     */
    public static boolean isPHone(String phone)
    {
        //区号+座机号码+分机号码
        Pattern p1 = Pattern.compile("^[0][1-9]{2,3}[0-9]{5,10}$");
        //座机号码+分机号码
        Pattern p2 = Pattern.compile("^[1-9]{1}[0-9]{5,8}$");

        Matcher m;
        // Length picks the pattern, and phone must be non-null. Over 8 characters needs the
        // area-code form starting with 0, such as "02112345678". Eight or fewer needs a local
        // number that does not start with 0, such as "1234567".
        if (phone.length() > 8)
        {
            m = p1.matcher(phone);
            return m.matches();
        }
        else
        {
            m = p2.matcher(phone);
            return m.matches();
        }
    }

    /**
     * 取JSON中值
     */
    public static String getVale(JSONObject object, String name) {
        // Every failure path yields "" rather than null: a null object, a missing key, a JSON
        // null, or an exception from getString.
        String result = "";
        if (object == null)
            return "";
        try {
            if (object.has(name) && !object.isNull(name)) {
                // getString returns non-string values such as numbers in text form.
                result = "" + object.getString(name);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static JSONObject getObj(JSONObject object, String name) {
        // Starts as an empty object so callers can chain lookups without null checks. It is also
        // what comes back when the object is null (has throws inside the try), when the key is
        // missing or null, or when the value is not a JSON object.
        JSONObject result = new JSONObject();
        try {
            if (object.has(name) && !object.isNull(name)) {
                result = object.getJSONObject(name);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isYYZZ(String str) {
        return true;
    }

    public static boolean isSFZ(String IDcard) {
        try {
            // The first 17 characters must be digits weighted from 2^17 down to 2^1; the sum
            // modulo 11 picks the expected final character from last.
            if (IDcard.length() != 18)
                return false;
            String[] last = {"1", "0", "x", "9", "8", "7", "6", "5", "4", "3", "2"};
            int a = 17;
            int sum = 0;
            for (int i = 0; i < IDcard.length() - 1; i++) {
                // Math.pow returns a double, so each product is added as a double and the compound
                // assignment truncates the result back to int.
                sum += Integer.parseInt(IDcard.charAt(i) + "") * Math.pow(2, a--);
            }
            // equalsIgnoreCase lets a final 'X' match the "x" entry; for example, a sum with
            // remainder 2 requires the ID to end in x or X.
            if ((IDcard.charAt(IDcard.length() - 1) + "").equalsIgnoreCase(last[sum % 11]))
                return true;
            else
                return false;
        } catch (Exception e) {
            // A non-digit among the first 17 characters makes parseInt throw, and a null IDcard
            // throws on length; both cases end here as false.
            return false;
        }
    }

    // 根据加权因子计算校验位
    private static int getCheckCode(int[] weight) {
        // Each step adds the weight to the previous sum mod 11 (10 in place of 0), takes that mod
        // 10 (10 in place of 0) and doubles it. After the last weight, the result is 11 minus the
        // final remainder mod 11, or 1 when that remainder is 1. Arrays with fewer than two
        // entries return -1.
        if (weight != null && weight.length > 1) {
            int result = 1;
            int sum = 0;

            for(int i = 0; i < weight.length; ++i) {
                int weightValue = weight[i];
                int b = sum % 11;
                if (b == 0) {
                    b = 10;
                }

                b += weightValue;
                int c = b % 10;
                if (c == 0) {
                    c = 10;
                }

                int mm = 2 * c;
                sum = mm;
                if (i == weight.length - 1) {
                    int a = sum % 11;
                    b = result;
                    if (a == 0) {
                        a = 10;
                    }

                    if (a != result) {
                        b = 11 - a;
                    }

                    return b;
                }
            }
        }

        return -1;
    }

    protected void showToast(String message, int duration) {
        ToastUtil.showToast(message, duration);
    }


    protected void showLongToast(String message) {
        ToastUtil.showToast(message, Toast.LENGTH_LONG);
    }

    /**
     * Resource-id overloads resolve the text through getString first, so an unknown id throws
     * Resources.NotFoundException before any toast is shown.
     */
    protected void showLongToast(int messageRes) {
        ToastUtil.showToast(getString(messageRes), Toast.LENGTH_LONG);
    }

    protected void showShortToast(String message) {
        ToastUtil.showToast(message, Toast.LENGTH_SHORT);
    }

    protected void showShortToast(int messageRes) {
        ToastUtil.showToast(getString(messageRes), Toast.LENGTH_SHORT);
    }

    protected void showToast(int messageRes, int duration) {
        ToastUtil.showToast(getString(messageRes), duration);
    }

    protected void startActivity(Class<?> cls) {
        // Both shorter overloads end in the three-argument form, which builds an explicit intent
        // for cls with no extras by default.
        startActivity(cls, -1);
    }

    protected void startActivity(Class<?> cls, int flag) {
        startActivity(cls, null, flag);
    }

    protected void startActivity(Class<?> cls, Bundle extras, int flag) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // Extras are copied into the intent only when a bundle is given.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (flag != -1) {
            intent.addFlags(flag);
        }
        startActivity(intent);
    }


    public void saveBitmapToFile(File file, File outfile) throws IOException {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        long length = file.length() / 1000000L;

        FileInputStream fis2 = new FileInputStream(file);
        // The whole image is decoded at full size with default options and then re-encoded as JPEG
        // at quality 100, so the output is always JPEG whatever the input format.
        Bitmap bitmap = BitmapFactory.decodeStream(fis2, null, opts);
        fis2.close();
        // 质量压缩方法,把压缩后写入baos
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // 重新存储压缩后的图片到file文件中
            FileOutputStream fos = new FileOutputStream(outfile);
            // The encoded bytes are written to outfile and replace any existing content.
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
    }

    /**
     * 将文件转成base64
     *
     * @param file
     */
    public static String fileToBase64(File file) {
        // Returns null, not an empty string, when file is null or missing or reading fails.
        String base64 = null;
        InputStream in = null;
        try {
            if (file != null && file.exists()) {
                in = new FileInputStream(file);
                // The buffer is sized from file.length(), so the whole file is held in memory as
                // one array.
                byte[] bytes = new byte[(int) file.length()];
                in.read(bytes);
                // NO_WRAP keeps the encoded output on a single line with no line breaks.
                base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return base64;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle override calls super first and then logs the concrete subclass name with
        // the event under the tag "save".
        Log.i("save", this.getClass().getSimpleName() + "---onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("save", this.getClass().getSimpleName() + "---onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("save", this.getClass().getSimpleName() + "---onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("save", this.getClass().getSimpleName() + "---onRestart");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.i("save", this.getClass().getSimpleName() + "---onRestoreInstanceState");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Log.i("save", this.getClass().getSimpleName() + "---onPostCreate");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("save", this.getClass().getSimpleName() + "---onStop");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("save", this.getClass().getSimpleName() + "---onStart");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("save", this.getClass().getSimpleName() + "---onSaveInstanceState");
    }

}
