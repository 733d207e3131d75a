/*
 * Presents an account and password login form and, while the screen is up, keeps a location
 * listener running that stores the latest coordinates, city and address in shared preferences. On
 * login, the stored "lat"/"lng" values are posted with the credentials, fixed channel ids and a
 * device id. A success status saves the returned entity as the session and opens MainActivity with
 * the raw response. Error codes map to toasts, and some of them send the user to registration. The
 * location service is started in onStart and torn down in onDestroy. Every request is tagged with
 * this activity so onDestroy can cancel it.
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.google.gson.Gson;
import com.telnovan.customer.R;
import com.telnovan.customer.Utils.KeyBoardUtil;
import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.Utils.ToastUtil;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.Utils.UpdateOnlineApp;
import com.telnovan.customer.base.BaseActivity;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.bean.LoginInfo;
import com.telnovan.customer.http.Constants;
import com.telnovan.customer.http.DialogCallback;
import com.telnovan.customer.view.LocationService;
import com.lzy.okgo.OkGo;

import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {
    private EditText pwdlogin_et_phonenumber;
    private EditText et_password;
    private LocationService locationService;
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated activity_login
     * layout. The toolbar back arrow simply finishes this screen.
     */
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(R.string.login_login);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        pwdlogin_et_phonenumber = (EditText) findViewById(R.id.pwdlogin_et_phonenumber);
        et_password = (EditText) findViewById(R.id.et_password);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The update check is skipped while the activity is already closing, so it only starts
        // from a screen that stays in front.
        if (!isFinishing() && !finishing) {
            //在用户交互的最前端更新版本
            new UpdateOnlineApp(this, 0).Start();//初始化完后就开始设置更新;
        }
    }

    @Override
    protected void onStart() {
        // -----------location config ------------
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
            locationService.registerListener(mListener);
            //注册监听
            locationService.start();
            //通知定位
        }
        super.onStart();
    }


    /**
     * Shared click handler for the login-screen buttons. The keyboard is closed first on every
     * click, even for ids that match no case. Going to registration finishes this screen, so Back
     * does not return to login.
     */
    public void OnClickMenu(View v) {
        KeyBoardUtil.closeKeybord(pwdlogin_et_phonenumber);
        switch (v.getId()) {
            case R.id.btn_goto_registed:
                startActivity(RegistedActivity.class);
                finish();
                break;
            case R.id.btn_login:
                // Connectivity is checked here and again inside login(). A direct call to login()
                // is therefore still guarded.
                if (Tools.isOnline()) {
                    login();
                } else {
                    showLongToast("请检查网络连接！！");
                }
                break;
            case R.id.btn_forgetpassword:
                ToastUtil.showToast("请联系管理员！！", Toast.LENGTH_LONG);
                break;
            default:
                break;
        }
    }

    /**
     * Inputs are trimmed before the emptiness checks, so a whitespace-only account or password
     * such as "   " becomes "" and stops with a prompt toast. No request is sent in that case.
     */
    private void login() {
        if (!Tools.isOnline()) {
            showToast("请检查网络连接！！", Toast.LENGTH_LONG);
            return;
        }

        String userNum = pwdlogin_et_phonenumber.getText().toString().trim();
        String userPwd = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(userNum)) {
            showToast("请输入帐户", Toast.LENGTH_LONG);
            return;
        }
        if (TextUtils.isEmpty(userPwd)) {
            showToast("请输入密码", Toast.LENGTH_LONG);
            return;
        }
        // tag(this) pairs with cancelTag(this) in onDestroy. storelat/storelng fall back to "0.0"
        // when the listener has not yet stored a usable fix. String.valueOf turns whatever SPUtil
        // returns (the listener stores doubles) into the posted text.
        OkGo.post(Constants.URL_PWD_Login)
                .tag(this)
                .params("userid", userNum)
                .params("crmpwd", userPwd)
                .params("sddevgroupid", Constants.SDDEVGROUPID)
                .params("sddevchanid", Constants.SDDEVCHANID)
                .params("crmdevmac", getDeviceImie(
                        BaseApplication.applicationContext))
                .params("storelat", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lat", "0.0")))
                .params("storelng", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lng", "0.0")))
                .execute(new DialogCallback(this) {
                             @Override
                             public void onSuccess(String response, Call call, Response response2) {
                                 try {
                                     String json = response;
                                     Gson gson = Tools.getGsonInstance();
                                     LoginInfo userinfo = gson.fromJson(json, LoginInfo.class);
                                     if (userinfo != null) {
                                         String status = userinfo.getRs().getStatus();
                                         // The session is saved before MainActivity starts.
                                         // crmtype is passed under MainActivity's simple class
                                         // name as the key, and the full JSON goes in "user",
                                         // which MainActivity hands to its root fragment.
                                         if (Constants.Result_Success.equals(status)) { //success
                                             LoginSession.saveConfig(userinfo.getRs().getEntity());
                                             Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                             intent.putExtra(MainActivity.class.getSimpleName(), userinfo.getRs().getEntity().getDev().getCrmtype());
                                             intent.putExtra("user", response);
                                             startActivity(intent);
                                             finish();
                                         } else {
                                             // If errcode is absent, equalsIgnoreCase throws here
                                             // and the catch below shows the client-error toast
                                             // instead.
                                             String err = userinfo.getRs().getErrcode();
                                             if (err.equalsIgnoreCase("ERR_100006")) {//密码不正确
                                                 showLongToast(getString(R.string.login_ERROR_PWD));
                                             } else if (err.equalsIgnoreCase("ERR_100004")) {//账号已删除
                                                 showLongToast(R.string.login_LOGIN_DELETE);
                                                 startActivity(RegistedActivity.class);
                                                 finish();
                                             } else if (err.equalsIgnoreCase("ERR_100003")) {//账号被锁定
                                                 showLongToast(R.string.login_LOGIN_LOCKING);
                                             } else if (err.equalsIgnoreCase("ERR_100005")) {//账号状态异常
                                                 showLongToast(R.string.login_LOGIN_STATUS);
                                             } else { //登录失败
                                                 showLongToast(R.string.login_LOGIN_FAIL);
                                                 startActivity(RegistedActivity.class);
                                                 finish();
                                             }
                                         }
                                     } else {
                                         // Gson yields null for an empty body, which lands here
                                         // with the generic error message.
                                         showToast(getString(R.string.err_msg), Toast.LENGTH_SHORT);
                                     }

                                 } catch (Exception e) {
                                     e.printStackTrace();
                                     showLongToast(getString(R.string.register_CLIENT_ERROR));
                                 }

                             }
                         }
                );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        locationService.unregisterListener(mListener);
        locationService.stop();
        mListener = null;
        super.onDestroy();

        // Cancelling after super.onDestroy still stops a pending login callback from running
        // against this destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Longitude and latitude are checked separately. A coordinate that formats to ".000000" (for
     * example 0.0, because "#" drops a zero integer part) counts as no fix: it triggers
     * requestLocation() and keeps the previously stored value. A missing city or address also
     * re-requests, so one callback can issue up to four requests. error_code is stored as text on
     * every callback that is not a server error.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {

                // Six fixed decimals; for example 121.4737019 formats as "121.473702".
                DecimalFormat df = new DecimalFormat("#.000000");
                double lng = location.getLongitude();
                double lat = location.getLatitude(); //纬度
                String addrStr1 = df.format(lng);
                String addrStr2 = df.format(lat);
                if (TextUtils.isEmpty(addrStr1) || TextUtils.equals(addrStr1, "4.9E-324") || TextUtils.equals(addrStr1, ".000000")) {
                    locationService.requestLocation();
                } else {
                    SPUtil.put(BaseApplication.applicationContext, "lng", location.getLongitude());
                }

                if (TextUtils.isEmpty(addrStr2) || TextUtils.equals(addrStr2, "4.9E-324") || TextUtils.equals(addrStr2, ".000000")) {
                    locationService.requestLocation();
                } else {
                    SPUtil.put(BaseApplication.applicationContext, "lat", location.getLatitude());
                }

                if (null != location.getCity()) { //获取城市信息
                    SPUtil.put(BaseApplication.applicationContext, "city", location.getCity());
                } else {
                    locationService.requestLocation();
                }
                if (null != location.getAddrStr()) { //获取地址详情信息
                    SPUtil.put(BaseApplication.applicationContext, "address", location.getAddrStr());
                } else {
                    locationService.requestLocation();
                }
                SPUtil.put(BaseApplication.applicationContext, "error_code", String.valueOf(location.getLocType()));

            }
        }

    };

}
