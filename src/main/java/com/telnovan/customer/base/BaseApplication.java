/*
 * Runs once at process start to set up app-wide state before any activity. It publishes the
 * application context and a main-thread Handler as statics and initialises the Baidu map SDK. It
 * records screen size, app version and device id in Constants and configures the OkGo HTTP client.
 * The OkGo setup attaches device and app details as common parameters, so every request built
 * through OkGo afterwards carries them.
 */
package com.telnovan.customer.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.http.Constants;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;

import java.util.logging.Level;

public class BaseApplication extends Application {
    /**
     * Set in onCreate and volatile so other threads see the published reference; anything reading
     * these before onCreate gets null.
     */
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;


    @Override
    public void onCreate() {
        super.onCreate();
        //初始化全局变量

        applicationContext = getApplicationContext();
        // Bound to the main looper, so work posted through this handler runs on the UI thread.
        applicationHandler = new Handler(applicationContext.getMainLooper());

        //初始化百度地图
        SDKInitializer.initialize(applicationContext);

        DisplayMetrics dm = new DisplayMetrics();
        //获取window的管理器
        WindowManager winManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        //获取手机分辨率
        display.getMetrics(dm);
        // Stored in pixels as "width*height", such as "1080*1920"; this must happen before the
        // parameters below read PHONE_DISP.
        Constants.PHONE_DISP = dm.widthPixels+"*"+dm.heightPixels;
        Constants.AppVersion = getCurrentVersionName();
        Constants.Mac = Tools.getImie();

        // 初始化OkGo以及全局请求参数
        OkGo.init(this);

        // Any exception while building the parameters or configuring the client is only printed;
        // startup continues without the common parameters or timeouts.
        try {
            HttpParams params = new HttpParams();
            params.put("devos", "ANDROID", new boolean[]{});
            params.put("devver", Constants.PHONE_VERSION_RELEASE, new boolean[]{});
            params.put("devbrand", Constants.PHONE_BRAND, new boolean[]{});
            params.put("appsys", "CUSTOMER", new boolean[]{});
            params.put("apptype", "PHONE", new boolean[]{});
            params.put("phonedisp", Constants.PHONE_DISP, new boolean[]{true});
            params.put("appversion", getCurrentVersionName(), new boolean[]{});

            OkGo.getInstance().debug("OkGo", Level.INFO, true)
                    .setConnectTimeout(35000)  //全局的连接超时时间
                    .setReadTimeOut(60000)     //全局的读取超时时间
                    .setWriteTimeOut(60000)    //全局的写入超时时间
                    .setCacheMode(CacheMode.NO_CACHE)    //全局统一缓存模式，不使用缓存
                    .setRetryCount(0)        //失败重试次数
                    .addCommonParams(params);   //设置全局公共参数

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取APP版本名
    private String getCurrentVersionName() {
        // "V1.0.0" is used only when this app's own package cannot be found.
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
}
