/*
 * Splash screen that goes fullscreen, starts a location lookup and push registration, asks for
 * runtime permissions and then logs in with the device identity to pick the next screen. Once the
 * combined permission answer arrives, loginByMac posts the device id and stored user id. A
 * non-empty reply goes to loginSuccess, which opens the main, login or registration screen, and
 * the activity finishes. Failed requests retry by calling loginByMac again and switch the server
 * address each time, up to RetryCount, with the count kept in currentRetryCount. The location
 * listener only logs coordinates and asks for a new fix when parts are missing.
 */
package com.telnovan.customer.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.PushUtils;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.base.RxPermissionsActivity;
import com.telnovan.customer.bean.LoginInfo;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.LocationService;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

public class WelcomeActivity extends RxPermissionsActivity {
    private View view;
    /**
     * Retries already made for the login request. It is shared by every loginByMac call of this
     * instance and never reset, so one activity makes at most RetryCount retries.
     */
    private int currentRetryCount = 0;
    /**
     * Retry limit; with 2, a failing login is sent at most three times in total.
     */
    protected int RetryCount = 2;
    /**
     * 定位
     */
    private LocationService locationService;
    /**
     * Asked for together in one round. Login starts after the combined answer, whatever the user
     * chose.
     */
    private static final String[] permissionsGroup = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flag is set on the window before super.onCreate and before any
        // content view exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        super.onCreate(savedInstanceState);
        view = View.inflate(this, R.layout.activity_welcome, null);
        setContentView(view);
        // On KitKat and up the sticky immersive flag is added, so bars shown by a swipe hide
        // again. Older versions get the same flags without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        //获取当前位置坐标点
        locationService = new LocationService(this);
        // The listener is registered before start, so the first fix already reaches mListener.
        locationService.registerListener(mListener);
        locationService.start();
        locationService.requestLocation();
        //推送
        PushUtils.logStringCache = PushUtils.getLogText(getApplicationContext());
        // Push registration starts with the value PushUtils.getMetaValue returns for the key
        // "api_key".
        PushManager.startWork(getApplicationContext(),
                0,
                PushUtils.getMetaValue(this, "api_key"));

        // Permissions are asked for last, so login only begins after location and push are already
        // running.
        testRequestEach();

    }

    @Override
    public void testRequestEach() {
        // requestEachCombined emits one Permission that merges all results. accept never checks
        // whether it was granted and always calls loginByMac.
        new RxPermissions(this)
                .requestEachCombined(permissionsGroup)
                .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        loginByMac();
                    }
                });
    }

    /*****
     * 定位结果回调
     *
     */
    public BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Results typed as server errors are dropped without asking for another fix.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                // With the pattern "#.000000" a zero coordinate formats as ".000000", since no
                // integer digit is forced: 0.0 gives ".000000" and 121.5 gives "121.500000". Such
                // empty values request another fix instead of being logged.
                DecimalFormat df = new DecimalFormat("#.000000");
                String lng_locString = df.format(location.getLongitude());
                String lat_locString = df.format(location.getLatitude());
                StringBuilder sb = new StringBuilder("");
                if (!TextUtils.isEmpty(lng_locString) && !TextUtils.equals(lng_locString, "4.9E-324") && !TextUtils.equals(lng_locString, ".000000")) {
                    sb.append("Lng:").append(lng_locString);
                } else {
                    locationService.requestLocation();
                }
                if (!TextUtils.isEmpty(lat_locString) && !TextUtils.equals(lat_locString, "4.9E-324") && !TextUtils.equals(lat_locString, ".000000")) {
                    sb.append("\nLat:").append(lat_locString);
                } else {
                    locationService.requestLocation();
                }
                // Each missing part requests a new fix, so one poor result can queue up to three
                // requestLocation calls.
                if (location.getCity() != null) {
                    sb.append("\nCity:").append(location.getCity());
                } else {
                    locationService.requestLocation();
                }
                if (location.getAddrStr() != null) {
                    sb.append("\nAddrStr:").append(location.getAddrStr());
                }
                sb.append("\nLocType:").append(location.getLocType());
                // The position is only written to the log. It is neither stored nor sent with the
                // login.
                Log.i("loc", sb.toString());
            }
        }

    };

    private void loginByMac() {
        // Posts the device id from Tools.getImie, the saved user id and fixed device group and
        // channel constants. The request is tagged with this activity so onDestroy can cancel it.
        PostRequest request = OkGo.post(Constants.URL_USER_Login)
                .tag(this)
                .params("crmdevmac", Tools.getImie(), new boolean[]{false})
                .params("userid", LoginSession.getUserid(), new boolean[]{false})
                .params("phonedisp", Constants.PHONE_DISP, new boolean[]{true})
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID);
        request.execute(new DialogCallback(this) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // Any non-empty body goes to loginSuccess, which chooses the next screen. The
                // activity finishes in both branches, so back never returns to the splash.
                if (!TextUtils.isEmpty(result)) {
                    loginSuccess(result);
                    finish();
                } else {
                    ToastUtil.showShortToast("服务器返回信息失败！");
                    // An empty reply opens registration with the boolean extra keyed by
                    // RegistedActivity's simple name set to true.
                    Intent intent = new Intent(WelcomeActivity.this, RegistedActivity.class);
                    intent.putExtra(RegistedActivity.class.getSimpleName(), true);
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // These toasts appear only when an HTTP response exists. A 404 or any code of 500
                // and up shows the server-error toast, and both toasts can appear for one failure.
                if (response != null) {
                    if (e instanceof java.net.ConnectException) {
                        ToastUtil.showShortToast("连接不上服务器！！");
                    }
                    if (response.code() == 404 || response.code() >= 500) {
                        ToastUtil.showShortToast("服务器错误！！");
                    }
                }
                // Any non-null exception retries. The counter goes to 1, and 1/2 is 0, so the
                // first retry uses IP_3G. It then goes to 2, and 2/2 is 1, so the second retry
                // uses IP_ADRESS. After that only a toast shows and the activity stays open.
                if (null != e) {
                    if (currentRetryCount < RetryCount) {
                        currentRetryCount++;
                        if (currentRetryCount / 2 == 0) {
                            Constants.setNewIP(Constants.IP_3G);
                        } else {
                            Constants.setNewIP(Constants.IP_ADRESS);
                        }
                        loginByMac();
                    } else {
                        Toast.makeText(WelcomeActivity.this, "网络错误，连接不上服务器！！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onAfter(String s, Exception e) {
                super.onAfter(s, e);
            }
        });
    }

    /**
     * 登陆成功
     */
    private void loginSuccess(String result) {

        try {
            // Parsed with the shared Gson instance. Any exception in this block, including a null
            // rs or errcode, falls into the catch and opens registration.
            LoginInfo loginInfo = Tools.getGsonInstance().fromJson(result, LoginInfo.class);
            if (loginInfo != null) {
                // On success the entity is saved to LoginSession before MainActivity starts. The
                // raw JSON, the crmtype and "action.exit" set to false go along as extras.
                if (Constants.Result_Success.equals(loginInfo.getRs().getStatus())) {
                    LoginSession.saveConfig(loginInfo.getRs().getEntity());
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    intent.putExtra(MainActivity.class.getSimpleName(), loginInfo.getRs().getEntity().getDev().getCrmtype());
                    intent.putExtra("user", result);
                    intent.putExtra("action.exit", false);
                    startActivity(intent);
                } else {
                    // The errcode picks the screen, compared ignoring case. ERR_100001, ERR_100004
                    // and unknown codes open registration with the flag set. ERR_100003 and
                    // ERR_100005 open LoginActivity, each after its own string-resource toast.
                    String errcode = loginInfo.getRs().getErrcode();
                    if (errcode.equalsIgnoreCase("ERR_100001")) {
                        showToast(R.string.login_LOGIN_UNREGISTE, Toast.LENGTH_SHORT);
                        Intent intent = new Intent(WelcomeActivity.this, RegistedActivity.class);
                        intent.putExtra(RegistedActivity.class.getSimpleName(), true);
                        startActivity(intent);
                    } else if (errcode.equalsIgnoreCase("ERR_100003")) {
                        showToast(R.string.login_LOGIN_LOCKING, Toast.LENGTH_SHORT);
                        startActivity(LoginActivity.class);
                    } else if (errcode.equalsIgnoreCase("ERR_100004")) {
                        showToast(R.string.login_LOGIN_DELETE, Toast.LENGTH_SHORT);
                        Intent intent = new Intent(WelcomeActivity.this, RegistedActivity.class);
                        intent.putExtra(RegistedActivity.class.getSimpleName(), true);
                        startActivity(intent);
                    } else if (errcode.equalsIgnoreCase("ERR_100005")) {
                        showToast(R.string.login_LOGIN_STATUS, Toast.LENGTH_SHORT);
                        startActivity(LoginActivity.class);
                    } else {
                        showToast(R.string.login_LOGIN_FAIL, Toast.LENGTH_SHORT);
                        Intent intent = new Intent(WelcomeActivity.this, RegistedActivity.class);
                        intent.putExtra(RegistedActivity.class.getSimpleName(), true);
                        startActivity(intent);
                    }

                }
            } else {
                // Reached when Gson returns null, for example for a body that is the JSON literal
                // null.
                startActivity(LoginActivity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("登录数据解析错误！！", Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putExtra(RegistedActivity.class.getSimpleName(), true);
            intent.setClass(WelcomeActivity.this, RegistedActivity.class);
            startActivity(intent);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService is always set in onCreate, so it can be stopped here. Requests tagged
        // with this activity are then cancelled.
        locationService.stop();
        OkGo.getInstance().cancelTag(this);
    }


}
