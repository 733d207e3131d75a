package com.telnovan.customer;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnovan.customer.Utils.LoginSession;
import com.telnovan.customer.Utils.Tools;
import com.telnovan.customer.activity.MainActivity;
import com.telnovan.customer.activity.ProxyActivity;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.bean.LoginInfo;
import com.telnovan.customer.http.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests that run the app against the stand-in server: a fresh server on a free loopback port for
 * each test, the app pointed at it through Constants' own fields, and this device's id set.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(0);
        pointAt(server.address());
        setDevice("dev-k100001");
        Robolectric.setupContentProvider(MediaScan.class, MediaStore.AUTHORITY);
    }

    /**
     * For an app that targets an SDK below 30, the framework has the media provider scan a camera's file://
     * output before the camera starts. Robolectric has no media provider; this one hands the file's own address
     * back, so the camera writes where the app asked.
     */
    public static class MediaScan extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Points the app at a server: the addresses setNewIP reads and the image addresses it leaves alone. */
    public static void pointAt(String address) {
        Constants.IP_ADRESS = address;
        Constants.IP_3G = address;
        Constants.setNewIP(address);
        Constants.IP85_CONFIG = "http://" + address;
        Constants.Service_URL_IMG = Constants.IP85_CONFIG;
        Constants.URL_test = Constants.IP_CONFIG + "/UploadServlet.do";
        Constants.URL_test_IMG = Constants.IP_CONFIG + "/fms";
    }

    /** The device id that Tools.getImie and BaseActivity.getDeviceImie read. */
    public static void setDevice(String id) {
        Settings.Secure.putString(BaseApplication.applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID, id);
        Settings.System.putString(BaseApplication.applicationContext.getContentResolver(), Settings.System.ANDROID_ID, id);
        Constants.Mac = id;
    }

    /** Logs this device in as WelcomeActivity does (the session the screens read); returns the raw reply. */
    public String login() throws Exception {
        String reply = post(Constants.URL_USER_Login, "crmdevmac", Constants.Mac);
        LoginSession.saveConfig(Tools.getGsonInstance().fromJson(reply, LoginInfo.class).getRs().getEntity());
        return reply;
    }

    /** Posts form parameters (name, value, ...) straight to the server, as a second client would. */
    public static String post(String url, String... params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    /** MainActivity as the login opens it, after login(). */
    public Activity openMain() throws Exception {
        Intent intent = new Intent(BaseApplication.applicationContext, MainActivity.class);
        intent.putExtra("user", login());
        return open(intent);
    }

    /** ProxyActivity showing the screen of one code (Constants' codes: 1 logistics, 21 order entry, ...). */
    public static Activity openProxy(int code) throws Exception {
        Intent intent = new Intent(BaseApplication.applicationContext, ProxyActivity.class);
        intent.putExtra("ProxyActivity", code);
        return open(intent);
    }

    /** Runs the main looper until the condition holds (the app's HTTP replies arrive from another thread). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, so that requests in flight come back. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one, and opens that one as the app would. */
    public static Activity next(final Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return open(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The text of one TextView of the screen, or null when the screen has no such view. */
    public static String text(Activity screen, int id) {
        TextView v = (TextView) screen.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The texts the screen shows, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
