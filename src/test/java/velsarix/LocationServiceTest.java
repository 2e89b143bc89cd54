/*
 * Tests LocationService with the test class as its ILocation listener: results collects each fix,
 * and errors collects each failure as "type:msg". start() sets the GPS provider state and the
 * permission before building the service and requests updates every 1000 ms. The tests check fix
 * delivery until stop, and the error reports for a disabled provider and for a missing permission.
 */
package velsarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest implements ILocation {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private final List<LocationEx> results = new ArrayList<>();
    private final List<String> errors = new ArrayList<>();

    @Override
    public void onLocationResult(LocationEx loc) {
        results.add(loc);
    }

    @Override
    public void onServiceException(int type, String msg) {
        errors.add(type + ":" + msg);
    }

    /**
     * The provider state and permission must be set before startLocationUpdate, which is where
     * both are checked.
     */
    private LocationService start(boolean enabled, boolean permitted) {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, enabled);
        if (permitted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        LocationService service = new LocationService(app, LocationManager.GPS_PROVIDER);
        service.setListener(this);
        service.startLocationUpdate(1000);
        return service;
    }

    private void fix(double latitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // The fix time is fixed at 1000, so the callback time checked below cannot come from it;
        // it must be stamped from the wall clock on delivery.
        location.setTime(1000L);
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fixesArriveWithTheirCallbackTimeUntilStopped() {
        LocationService service = start(true, true);
        long before = System.currentTimeMillis();
        fix(35.5);
        long after = System.currentTimeMillis();
        assertEquals(1, results.size());
        assertEquals(35.5, results.get(0).getLatitude(), 0);
        assertTrue(results.get(0).getCbTime() >= before && results.get(0).getCbTime() <= after);

        // After stopping, a new fix adds nothing, and no error was reported along the way.
        service.stopLocationUpdate();
        fix(36);
        assertEquals(1, results.size());
        assertTrue(errors.isEmpty());
    }

    @Test
    public void disabledProviderOpensSettingsAndReportsIt() {
        // A disabled provider opens the location source settings screen and reports the provider
        // error with the provider name "gps".
        start(false, true);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(List.of(Constant.LOCATION_ERR_PROVIDER + ":gps"), errors);
    }

    @Test
    public void missingPermissionIsReported() {
        // Without the permission, the permission error is reported with the provider name.
        start(true, false);
        assertEquals(List.of(Constant.LOCATION_ERR_PERMISSION + ":gps"), errors);
    }
}
