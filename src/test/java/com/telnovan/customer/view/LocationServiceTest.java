/*
 * Runs LocationService under Robolectric with a listener that records every BDLocation it
 * receives. Results are delivered through the main looper, so each test idles the looper before
 * checking. The tests cover four cases: a last known GPS fix when fine location is granted, a
 * server-error result without that permission, stop discarding a result not yet delivered, and a
 * minimum gap of one second between requests.
 */
package com.telnovan.customer.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationServiceTest {

    private Application app;
    private LocationService service;
    private final List<BDLocation> received = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        service = new LocationService(app);
        service.registerListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                received.add(location);
                // as the screens do when a fix has no city; bounded so a broken limit fails
                // instead of looping forever
                if (received.size() < 3) {
                    service.requestLocation();
                }
            }
        });
    }

    @Test
    public void startDeliversTheLastKnownGpsFixWhenPermitted() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.230416);
        fix.setLongitude(121.473701);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The shadowed manager returns this fix as the last known GPS location, and the listener
        // should receive its coordinates unchanged.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        service.start();
        shadowOf(Looper.getMainLooper()).idle();

        // There is only one result even though the listener asks again. That request comes within
        // a second of start on an unadvanced clock, so it is dropped.
        assertEquals(1, received.size());
        assertEquals(61, received.get(0).getLocType());
        assertEquals(31.230416, received.get(0).getLatitude(), 1e-9);
        assertEquals(121.473701, received.get(0).getLongitude(), 1e-9);
    }

    @Test
    public void withoutPermissionTheListenersGetAServerError() {
        // No permission is granted here, so the single result carries TypeServerError instead of
        // coordinates.
        service.start();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals(BDLocation.TypeServerError, received.get(0).getLocType());
    }

    @Test
    public void stopDropsTheLocationNotYetDelivered() {
        service.start();
        // stop runs before the looper has delivered anything, so nothing arrives.
        service.stop();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, received.size());
    }

    @Test
    public void aRequestWithinASecondOfTheLastOneIsDropped() {
        service.start();
        // This request comes immediately after start, with the clock not advanced, so it adds no
        // result.
        service.requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());

        // Advancing exactly 1000 ms is enough for the next request to go through, so a gap of one
        // second is allowed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        service.requestLocation();
        shadowOf(Looper.getMainLooper()).idle();
        // The listener asks again after this second result, within the same second, so that
        // request is dropped and the count stays at 2.
        assertEquals(2, received.size());
    }
}
