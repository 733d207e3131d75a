/*
 * 定位服务: keeps the BDLocationListeners of a screen and hands each of them a BDLocation on the
 * main thread after start() and after each requestLocation(), until stop(). There is no Baidu
 * location client in this build, so the fix is the device's last known location, GPS first and
 * then network, when the app holds a location permission; it is typed 61 (GPS) or 161 (network)
 * as Baidu types its results, and city, address and province stay null (no address lookup). With
 * no permission or no fix yet the listeners get a location typed TypeServerError (167), which
 * they skip. As with Baidu's client, a request less than a second after the last one is dropped,
 * so the listeners' new requests for a missing city or address end instead of looping.
 */
package com.telnovan.customer.view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;
import java.util.List;

public class LocationService {

    // 两次请求的最小间隔(毫秒)
    private static final long REQUEST_INTERVAL = 1000;
    // 百度定位结果类型: GPS定位、网络定位
    private static final int TYPE_GPS = 61;
    private static final int TYPE_NETWORK = 161;

    private Context context;
    private LocationManager locationManager;
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private long lastRequestTime = -REQUEST_INTERVAL;

    private Runnable deliver = new Runnable() {
        @Override
        public void run() {
            BDLocation location = getLocation();
            // A copy, so a listener may unregister while the location is handed out.
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationService(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /***
     * 注册定位监听
     */
    public boolean registerListener(BDLocationListener listener) {
        return listener != null && listeners.add(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始定位，随后送出一次定位结果
     */
    public void start() {
        started = true;
        requestLocation();
    }

    /**
     * 停止定位，未送出的结果不再送出
     */
    public void stop() {
        started = false;
        handler.removeCallbacks(deliver);
        lastRequestTime = -REQUEST_INTERVAL;
    }

    /**
     * Asks for one more location. Ignored before start() and after stop(), and when the last
     * request was less than REQUEST_INTERVAL ago.
     */
    public void requestLocation() {
        long now = SystemClock.elapsedRealtime();
        if (!started || now - lastRequestTime < REQUEST_INTERVAL) {
            return;
        }
        lastRequestTime = now;
        handler.post(deliver);
    }

    private BDLocation getLocation() {
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = fine || granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        BDLocation location = new BDLocation();
        Location fix = null;
        if (fine) {
            fix = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            location.setLocType(TYPE_GPS);
        }
        if (fix == null && coarse) {
            fix = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            location.setLocType(TYPE_NETWORK);
        }
        if (fix == null) {
            location.setLocType(BDLocation.TypeServerError);
            return location;
        }
        location.setLatitude(fix.getLatitude());
        location.setLongitude(fix.getLongitude());
        return location;
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
