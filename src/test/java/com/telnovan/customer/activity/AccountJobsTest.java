/*
 * Drives the start-up and account screens under Robolectric against the server that StandInTest
 * starts fresh for each test, with device id "dev-k100001" already set. Each test taps views or
 * fills fields, then either follows the activity the app starts through next() or waits for a
 * toast. Some tests also read the server's own data. The app's HTTP replies arrive on other
 * threads, so results are awaited through waitFor and settle rather than read straight after a
 * click.
 */
package com.telnovan.customer.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.baidu.android.pushservice.PushManager;
import com.telnovan.customer.R;
import com.telnovan.customer.StandInTest;
import com.telnovan.customer.Utils.SPUtil;
import com.telnovan.customer.base.BaseApplication;
import com.telnovan.customer.http.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and account jobs against the stand-in server. */
public class AccountJobsTest extends StandInTest {

    /**
     * JUnit runs this after StandInTest's startServer, so every test begins with a fresh server,
     * the default device id and these five permissions granted.
     */
    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The tests treat WelcomeActivity's start as the device login, and its outcome as the activity
     * it starts next.
     */
    private static Activity welcome() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void deviceLoginOpensMainForARegisteredDevice() throws Exception {
        // next runs the main looper for up to ten seconds until WelcomeActivity starts another
        // activity, then builds and sets up that activity from the started Intent.
        Activity main = next(welcome());
        assertTrue(main instanceof MainActivity);
        assertTrue(texts(main).contains("示例品牌--代理商"));
    }

    @Test
    public void deviceLoginRoutesEachErrorCodeToItsScreen() throws Exception {
        // Each device id gets a different login answer from the server; the test checks the
        // screen, and for two of the ids the toast, that each answer leads to.
        setDevice("dev-unknown");
        assertTrue(next(welcome()) instanceof RegistedActivity);
        assertEquals(string(R.string.login_LOGIN_UNREGISTE), ShadowToast.getTextOfLatestToast());
        setDevice("dev-locked");
        assertTrue(next(welcome()) instanceof LoginActivity);
        assertEquals(string(R.string.login_LOGIN_LOCKING), ShadowToast.getTextOfLatestToast());
        setDevice("dev-badapp");
        assertTrue(next(welcome()) instanceof LoginActivity);
    }

    @Test
    public void deviceLoginRetriesOnTheSecondAddressWhenTheFirstFails() throws Exception {
        Constants.setNewIP("127.0.0.1:1");
        Constants.IP_3G = server.address();
        assertTrue(next(welcome()) instanceof MainActivity);
        // After the retry the login URL held in Constants carries the address that worked.
        assertTrue(Constants.URL_USER_Login.contains(server.address()));
    }

    @Test
    public void pushRegistrationStartsWithTheManifestKey() {
        welcome();
        // getStartedApiKey reports the key the app started push registration with.
        assertEquals("stand-in-push-key", PushManager.getStartedApiKey());
    }

    private Activity loginScreen(String account, String password) {
        // The fields are set before the click so that the login handler reads them; the screen is
        // returned so callers can wait for what it starts.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.pwdlogin_et_phonenumber)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginOpensMain() throws Exception {
        assertTrue(next(loginScreen("13800000001", "123456")) instanceof MainActivity);
    }

    @Test
    public void passwordLoginRefusesAWrongOrMissingPassword() throws Exception {
        // An empty password is refused on the device, so its toast can be read at once; a wrong
        // password needs the server's reply, so that toast is waited for.
        loginScreen("K100001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        loginScreen("K100001", "654321");
        waitFor(() -> string(R.string.login_ERROR_PWD).equals(ShadowToast.getTextOfLatestToast()));
    }

    private Activity registration(String password, String again) {
        Activity reg = Robolectric.buildActivity(RegistedActivity.class).setup().get();
        // Fields are found by resource name through getIdentifier; only the two passwords vary
        // between calls.
        String[][] fields = {{"et_phonenumber", "13900000002"}, {"et_vcode", "1234"}, {"et_password", password},
                {"et_passworagain", again}, {"et_owner_name", "李娜"}, {"et_storecode", "k100002"}};
        for (String[] f : fields) {
            ((EditText) reg.findViewById(reg.getResources().getIdentifier(f[0], "id", reg.getPackageName()))).setText(f[1]);
        }
        reg.findViewById(R.id.btn_regist).performClick();
        return reg;
    }

    @Test
    public void registrationBindsTheDeviceSoThatDeviceLoginWorks() throws Exception {
        // The registration is sent from this device id, and the second welcome() then reaches
        // MainActivity by device login alone.
        setDevice("dev-new");
        assertTrue(next(registration("abc123", "abc123")) instanceof MainActivity);
        assertTrue(next(welcome()) instanceof MainActivity);
    }

    @Test
    public void registrationChecksThePasswordTwice() {
        registration("abc123", "abc124");
        // The mismatch is caught before any request, so the toast is there right after the click.
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationScreenRetriesDeviceLogin() throws Exception {
        Activity reg = Robolectric.buildActivity(RegistedActivity.class).setup().get();
        // With the default, registered device id, this retry of the device login reaches
        // MainActivity.
        reg.findViewById(R.id.register_tv_login).performClick();
        assertTrue(next(reg) instanceof MainActivity);
    }

    @Test
    public void registrationScreenTestsTheConnection() throws Exception {
        Robolectric.buildActivity(RegistedActivity.class).setup().get().findViewById(R.id.register_tv_nettest).performClick();
        // The connection test answers from another thread, so the toast is awaited.
        waitFor(() -> "连接正常！！".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateIsOfferedOnlyWhenNewerAndDownloadsToTheInstaller() throws Exception {
        // With the server's version record unchanged, no AlertDialog may appear within a second of
        // LoginActivity starting.
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle(1000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Raising versionName above the app's own version makes the next LoginActivity offer the
        // update in an AlertDialog.
        server.db.getAsJsonObject("appVersion").addProperty("versionName", "V3.4.10");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        // 确定 downloads the package that the version record names and hands it to the installer. UpdateAPK was
        // fixed under the storage root of the run's first test; the FileProvider reads the root of this one.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constants.UpdateAPK).getParent().getParent().getParent());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Intent is caught inside the lambda, which can write to an array element but not to a
        // local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals("content://com.telnovan.customer.fileprovider/update/customer.apk", started[0].getData().toString());
        byte[] served = Files.readAllBytes(Paths.get(StandInServer.class.getResource("customer.apk").toURI()));
        // The downloaded file must match, byte for byte, the customer.apk resource the server
        // serves.
        assertArrayEquals(served, Files.readAllBytes(Paths.get(Constants.UpdateAPK, "customer.apk")));
    }

    @Test
    public void locationReachesTheSettingsThatLoginSends() throws Exception {
        // Robolectric's LocationManager shadow hands out this GPS fix; the wait then compares the
        // stored latitude as the text "31.23".
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf((LocationManager) BaseApplication.applicationContext.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        openMain();
        waitFor(() -> "31.23".equals(SPUtil.get(BaseApplication.applicationContext, "lat", "0.0")));
    }

    @Test
    public void backTwiceLeavesMain() throws Exception {
        Activity main = openMain();
        // The first press only shows a toast and keeps the activity open; the second one finishes
        // it.
        main.onBackPressed();
        assertEquals("再按一次返回键退出！", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    private static String string(int id) {
        // Expected toasts come from the app's own resources, so they follow any change to the
        // string files.
        return BaseApplication.applicationContext.getString(id);
    }
}
