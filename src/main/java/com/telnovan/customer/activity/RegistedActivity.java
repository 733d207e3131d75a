/*
 * Runs the store-owner registration screen and two side actions, a device login and a server
 * check, all sent as OkGo POSTs tagged with this activity and reported through DialogCallback.
 * While the screen is started, a location service keeps writing longitude, latitude, city, address
 * and the location type into SPUtil preferences. doRegistUser later reads lat and lng back from
 * there, so a registration sent before any fix carries "0.0". A successful register or login saves
 * the returned entity into LoginSession and opens MainActivity with the raw response. onResume
 * starts an app update check, and onDestroy unregisters the listener, stops location and cancels
 * tagged requests.
 */
package com.telnovan.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.telnovan.customer.R;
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
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.text.DecimalFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the login and net-test text links wired in initView; the
 * register button is dispatched separately through OnClickMenu.
 */
public class RegistedActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_phonenumber;
    private EditText et_vcode;
    private EditText et_password;
    /**
     * Both password fields must match after trimming before any request is built.
     */
    private EditText et_passwordagain;
    private EditText et_owner_name;
    private EditText et_storecode;
    /**
     * Created lazily in onStart and kept for the activity's lifetime; onDestroy uses it without a
     * null check, so it relies on onStart having run.
     */
    private LocationService locationService;
    private boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registed);
        initView();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.regist_btn);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow calls the base-class startActivity with LoginActivity before
                // finishing, rather than only closing this screen.
                startActivity(LoginActivity.class);
                finish();
            }
        });

        et_phonenumber = (EditText) findViewById(R.id.et_phonenumber);//手机号
        et_vcode = (EditText) findViewById(R.id.et_vcode);//验证码
        et_password = (EditText) findViewById(R.id.et_password);//密码
        et_passwordagain = (EditText) findViewById(R.id.et_passworagain);//再次输入密码
        et_owner_name = (EditText) findViewById(R.id.et_owner_name);//店主姓名
        et_storecode = (EditText) findViewById(R.id.et_storecode);//门店编号

        TextView tv_register_mac = (TextView) findViewById(R.id.register_tv_mac);
        TextView tv_register_appversion = (TextView) findViewById(R.id.register_tv_appver);
        TextView tv_register_login = (TextView) findViewById(R.id.register_tv_login);
        TextView tv_register_nettest = (TextView) findViewById(R.id.register_tv_nettest);


        tv_register_login.setOnClickListener(this);
        tv_register_nettest.setOnClickListener(this);

        // The device identifier and the current version name are each shown after their own label
        // string.
        String deviceId = getDeviceImie(this);

        String mac = getString(R.string.register_mac) + deviceId;
        String version = getString(R.string.register_appver) + getCurrentVersionName();
        tv_register_mac.setText(mac);
        tv_register_appversion.setText(version);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because this sits in onResume, the update check repeats each time the screen returns to
        // the foreground, not only on creation, and is skipped once the activity is finishing.
        if (!isFinishing() && !finishing) {
            UpdateOnlineApp update;
            update = new UpdateOnlineApp(RegistedActivity.this, 0);
            // 开始升级
            update.Start();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        // The null guard builds the service and registers mListener only once, while start() is
        // called on every onStart so location resumes when the activity comes back.
        if (locationService == null) {
            locationService = new LocationService(getApplicationContext());
            //注册监听
            locationService.registerListener(mListener);
        }

        locationService.start();
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        //注销监听
        locationService.unregisterListener(mListener);
        locationService.stop();
        mListener = null;
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Receives each location fix. Fixes of type TypeServerError are dropped without asking again,
     * and only a null fix triggers a new request in the outer else branch. For other fixes, each
     * value that looks empty is not saved and requestLocation is called instead.
     */
    public BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                //保留6位小数
                //经度/纬度
                DecimalFormat df = new DecimalFormat("#.000000");
                double lng = location.getLongitude();
                double lat = location.getLatitude();
                String dflng = df.format(lng);
                String dflat = df.format(lat);

                // 获取到的值为0,或者有值获取不到的情况
                if (0 == lng || TextUtils.isEmpty(dflng) || TextUtils.equals(dflng, "4.9E-324") || TextUtils.equals(dflng, ".000000")) {
                    locationService.requestLocation();
                }
                // A usable longitude is stored under the key lng, which doRegistUser reads back as
                // storelng.
                if (!TextUtils.isEmpty(dflng) && !TextUtils.equals(dflng, "4.9E-324") && !TextUtils.equals(dflng, ".000000")) {
                    SPUtil.put(BaseApplication.applicationContext, "lng", location.getLongitude());
                } else {
                    locationService.requestLocation();
                }

                // 获取到的值为0,或者有值获取不到的情况
                if (!TextUtils.isEmpty(dflat) && !TextUtils.equals(dflat, "4.9E-324") && !TextUtils.equals(dflat, ".000000")) {
                    SPUtil.put(BaseApplication.applicationContext, "lat", location.getLatitude());
                } else {
                    locationService.requestLocation();
                }

                // City and address are stored only when non-null; a null value triggers another
                // location request.
                if (null != location.getCity()) {
                    SPUtil.put(BaseApplication.applicationContext, "city", location.getCity());
                } else {
                    locationService.requestLocation();
                }

                if (null != location.getAddrStr()) {
                    SPUtil.put(BaseApplication.applicationContext, "address", location.getAddrStr());
                } else {
                    locationService.requestLocation();
                }

                // The location type code is stored as a string for every fix that reaches this
                // branch, whether or not the values above were saved.
                SPUtil.put(BaseApplication.applicationContext, "error_code", String.valueOf(location.getLocType()));
            } else {
                if (location == null) {
                    locationService.requestLocation();
                }
            }
        }
    };

    /**
     * Dispatches button clicks by id; only btn_regist does anything, and other ids are ignored.
     */
    public void OnClickMenu(View v) {
        switch (v.getId()) {
            case R.id.btn_regist:
                doRegistUser();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the form, then registers the store. Nothing is sent when offline, when any of the
     * six fields is empty after trimming, or when the two passwords differ.
     */
    private void doRegistUser() {
        if (!Tools.isOnline()) {
            showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            String str_phonenumber = et_phonenumber.getText().toString().trim();
            String str_verifycode = et_vcode.getText().toString().trim();
            String str_password = et_password.getText().toString().trim();
            String str_passwordagain = et_passwordagain.getText().toString().trim();
            // The store code is uppercased and trimmed, so " ab12 " becomes "AB12".
            String str_storecode = et_storecode.getText().toString().toUpperCase().trim();
            String str_ownername = et_owner_name.getText().toString().trim();

            if (TextUtils.isEmpty(str_phonenumber) || TextUtils.isEmpty(str_verifycode) || TextUtils.isEmpty(str_password) || TextUtils.isEmpty(str_passwordagain) || TextUtils.isEmpty(str_storecode) || TextUtils.isEmpty(str_ownername)) {
                showToast("请正确输入注册信息", Toast.LENGTH_SHORT);
                return;
            }
            if (!TextUtils.equals(str_password, str_passwordagain)) {
                showToast("两次输入密码不一致", Toast.LENGTH_SHORT);
                return;
            }
            // storelat and storelng come from the preferences filled by mListener; if no fix has
            // been saved yet, the default "0.0" is sent.
            PostRequest recycle_get_verifycode = OkGo.post(Constants.URL_REGISTE)
                    .tag(this)
                    .params("crmphone", str_phonenumber)
                    .params("testcode", str_verifycode)
                    .params("crmpwd", str_password)
                    .params("sddevgroupid", Constants.SDDEVGROUPID)
                    .params("sddevchanid", Constants.SDDEVCHANID)
                    .params("crmdevmac", Tools.getImie())
                    .params("crmid", str_storecode)
                    .params("crmname", str_ownername)
                    .params("storelat", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lat", "0.0")))
                    .params("storelng", String.valueOf(SPUtil.get(BaseApplication.applicationContext, "lng", "0.0")));
            recycle_get_verifycode.execute(new DialogCallback(this) {

                @Override
                public void onSuccess(String body, Call call, okhttp3.Response response) {

                    // Any exception while parsing or reading the response, including a null rs,
                    // entity or errcode, lands in the catch and shows the client-error toast.
                    try {
                        LoginInfo registInfo = Tools.getGsonInstance().fromJson(body, LoginInfo.class);
                        if (registInfo != null) {
                            if (Constants.Result_Success.equals(registInfo.getRs().getStatus())) {
                                // The entity is saved into LoginSession before MainActivity
                                // starts. MainActivity receives the crmtype under a key equal to
                                // its own simple class name, and the untouched response body under
                                // user.
                                LoginSession.saveConfig(registInfo.getRs().getEntity());
                                Intent intent = new Intent(RegistedActivity.this, com.telnovan.customer.activity.MainActivity.class);
                                intent.putExtra(com.telnovan.customer.activity.MainActivity.class
                                        .getSimpleName(), registInfo.getRs().getEntity().getDev().getCrmtype());
                                intent.putExtra("user", body);
                                startActivity(intent);
                                finish();
                            } else {
                                // Known error codes each map to their own string resource,
                                // compared ignoring case; any other code shows the generic
                                // register error followed by the server's errmsg.
                                String errorCode = registInfo.getRs().getErrcode();
                                if (errorCode.equalsIgnoreCase("ERR_100004")) {
                                    showLongToast(getString(R.string.register_INFODELETE));
                                } else if (errorCode.equalsIgnoreCase("ERR_100003")) {
                                    showLongToast(getString(R.string.register_INFOABALE));
                                } else if (errorCode.equalsIgnoreCase("ERR_100007")) {
                                    showLongToast(getString(R.string.register_OVERDEVCOUNT));
                                } else if (errorCode.equalsIgnoreCase("ERR_100002")) {
                                    showLongToast(getString(R.string.register_REGISTERED));
                                } else {
                                    showLongToast(R.string.register_ERROR);
                                    showLongToast(registInfo.getRs().getErrmsg());
                                }
                            }
                        } else {
                            showShortToast(getString(R.string.register_SERVER_NOTHING));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showShortToast(getString(R.string.register_CLIENT_ERROR));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_tv_login:
                loginByMac();
                break;
            case R.id.register_tv_nettest:
                serverNetTest();
                break;
            default:
        }
    }

    /**
     * Logs in with the device identifier and the session userid, without a password. The success
     * path matches doRegistUser: save the entity, open MainActivity with crmtype and the raw body,
     * and finish.
     */
    private void loginByMac() {
        if (!Tools.isOnline()) {
            showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            PostRequest request = OkGo.post(Constants.URL_USER_Login)//
                    .tag(this)//
                    .params("crmdevmac", getDeviceImie(BaseApplication.applicationContext))
                    .params("userid", LoginSession.getUserid())
                    .params("sddevgroupid", Constants.SDDEVGROUPID)
                    .params("sddevchanid", Constants.SDDEVCHANID);
            request.execute(new DialogCallback(this) {
                @Override
                public void onBefore(BaseRequest request) {
                    super.onBefore(request);
                }

                @Override
                public void onSuccess(String body, Call call, okhttp3.Response response) {
                    try {
                        LoginInfo registInfo = Tools.getGsonInstance().fromJson(body, LoginInfo.class);
                        // The URL, the body and any error code are logged under tag 111.
                        Log.i("111", Constants.URL_USER_Login + "");
                        Log.i("111", body + "");
                        if (registInfo != null) {
                            if (Constants.Result_Success.equals(registInfo.getRs().getStatus())) {
                                LoginSession.saveConfig(registInfo.getRs().getEntity());
                                Intent intent = new Intent(RegistedActivity.this, com.telnovan.customer.activity.MainActivity.class);
                                intent.putExtra(com.telnovan.customer.activity.MainActivity.class
                                        .getSimpleName(), registInfo.getRs().getEntity().getDev().getCrmtype());
                                intent.putExtra("user", body);
                                startActivity(intent);
                                finish();
                            } else {
                                String errorCode = registInfo.getRs().getErrcode();
                                Log.i("111", "****" + errorCode);
                                // Each known code shows its own login string. Only ERR_100005 also
                                // sends the user back to LoginActivity and closes this screen;
                                // unknown codes show the generic failure text.
                                if (errorCode.equalsIgnoreCase("ERR_100001")) {
                                    showLongToast(R.string.login_LOGIN_UNREGISTE);
                                } else if (errorCode.equalsIgnoreCase("ERR_100003")) {
                                    showLongToast(R.string.login_LOGIN_LOCKING);
                                } else if (errorCode.equalsIgnoreCase("ERR_100004")) {
                                    showLongToast(R.string.login_LOGIN_DELETE);
                                } else if (errorCode.equalsIgnoreCase("ERR_100005")) {
                                    showLongToast(R.string.login_LOGIN_STATUS);
                                    startActivity(LoginActivity.class);
                                    finish();
                                } else {
                                    showLongToast(R.string.login_LOGIN_FAIL);
                                }
                            }
                        } else {
                            showLongToast(getString(R.string.err_msg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showLongToast(getString(R.string.register_CLIENT_ERROR));
                    }
                }
            });
        }
    }

    /**
     * Checks server reachability by posting device and app details to the getappversion endpoint
     * under IP_CONFIG, and reports only whether a status came back.
     */
    private void serverNetTest() {
        if (!Tools.isOnline()) {
            showToast("请检查网络连接！！", Toast.LENGTH_SHORT);
        } else {
            PostRequest request = OkGo.post(Constants.IP_CONFIG + "/general/getappversion.do")
                    .tag(this)
                    .params("userid", LoginSession.getUserid())
                    .params("devjid", LoginSession.getDevjid())
                    .params("devos", "ANDROID")
                    .params("devver", Constants.PHONE_VERSION_RELEASE)
                    .params("devbrand", Constants.PHONE_BRAND)
                    .params("appsys", "CUSTOMER")
                    .params("apptype", "PHONE")
                    .params("appversion", Constants.AppVersion)
                    .params("sddevgroupid", Constants.SDDEVGROUPID)
                    .params("sddevchanid", Constants.SDDEVCHANID);



            request.execute(new DialogCallback(this) {

                @Override
                public void onSuccess(String body, Call call, okhttp3.Response response) {
                    try {
                        // Any non-empty status inside the Result_Root object counts as connected,
                        // whatever its value. An empty or missing status shows the network-error
                        // toast. A body that is not JSON, or that lacks the root object, throws
                        // JSONException and shows the client-error toast.
                        if (TextUtils.isEmpty(new JSONObject(body).getJSONObject(Constants.Result_Root).optString("status",""))) {
                            ToastUtil.showToast("网络错误！！", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.showToast("连接正常！！",1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast("客户端错误!", Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
}
