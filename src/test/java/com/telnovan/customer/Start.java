package com.telnovan.customer;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.telnovan.customer.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (README): the stand-in server, then the launcher WelcomeActivity with its
 * permissions granted, following each screen the app opens; prints every screen reached and the texts it shows.
 * Run with `mvn -q test -Dtest=Start`; -Ddevice=ID starts as another device (default: a registered one).
 */
public class Start extends StandInTest {

    @Test
    public void run() throws Exception {
        setDevice(System.getProperty("device", "dev-k100001"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        System.out.println("stand-in server on " + server.address());
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (screen != null) {
            settle(3000);
            System.out.println("screen: " + screen.getClass().getSimpleName());
            System.out.println("  texts: " + texts(screen));
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            Intent started = shadowOf(screen).getNextStartedActivity();
            screen = started == null ? null : open(started);
        }
    }
}
