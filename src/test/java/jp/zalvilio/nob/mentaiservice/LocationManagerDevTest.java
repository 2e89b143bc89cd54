/*
 * Exercises LocationManagerDev against Robolectric's shadow LocationManager, with fine-location
 * permission granted and both the GPS and network providers enabled. The connect callback sets a
 * flag, and the update callback keeps a clone of each delivered LocationData. Callbacks only run
 * once the main looper idles, so each helper idles after acting. The tests cover parameter
 * storage, provider choice by accuracy value, the debugging log text, and cases where no fix must
 * arrive. They also cover the distance and bearing helper and mock-location detection.
 */
package jp.zalvilio.nob.mentaiservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationManagerDevTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    private LocationManagerDev dev;
    private boolean connected;
    private LocationManagerDev.LocationData update;

    @Before
    public void setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The dev object comes from instance(app) and can carry state between tests, so tearDown
        // disconnects it.
        dev = LocationManagerDev.instance(app);
        dev.SetGacConnectCallback((bundle, gac) -> connected = true);
        dev.SetGacUpdateCallback((data, isportdrive) -> update = data.clone());
    }

    @After
    public void tearDown() {
        dev.LocationDisconnect();
    }

    private void connect() {
        // The connect callback runs only after the main looper idles, as the first test shows.
        dev.LocationConnect(app);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Location fix(String provider, double latitude) {
        // Resetting update first lets a missing delivery show up as null. Longitude, accuracy and
        // time are fixed so the copied fields can be checked.
        update = null;
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(139.5);
        location.setAccuracy(8f);
        location.setTime(1234567L);
        shadowOf(locations).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
        return location;
    }

    @Test
    public void connectStartAndFixesReachGacUpdate() {
        dev.LocationConnect(app);
        assertFalse(connected);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected);

        // The arguments are accuracy value, interval, fastest interval and smallest displacement,
        // stored as given in LocationParam.
        dev.LocationStart(100, 1000, 500, 10);
        LocationManagerDev.LocationParam param = dev.GetLocationParam();
        assertEquals(100, param.accuracyValue);
        assertEquals(1000, param.setInterval);
        assertEquals(500, param.setFastestInterval);
        assertEquals(10, param.setSmallestDisplacement);
        assertEquals(10, dev.GetLocationParamSmallestDisplacement());

        // A GPS fix maps latitude and longitude directly, accuracy to horizontalAccuracy and time
        // to timestamp.
        fix(LocationManager.GPS_PROVIDER, 35.25);
        assertEquals(35.25, update.latitude, 0);
        assertEquals(139.5, update.longitude, 0);
        assertEquals(8f, update.horizontalAccuracy, 0);
        assertEquals(1234567L, update.timestamp);
    }

    @Test
    public void balancedPowerRequestTakesNetworkFixes() {
        connect();
        // With accuracy value 102, the balanced-power case in the test name, a GPS fix is ignored
        // and only the network fix is delivered.
        dev.LocationStart(102, 0, 0, 0);
        fix(LocationManager.GPS_PROVIDER, 1);
        assertNull(update);
        fix(LocationManager.NETWORK_PROVIDER, 2);
        assertEquals(2, update.latitude, 0);
    }

    @Test
    public void debuggingLogReportsTheRequestAndTheLastFix() {
        // With no connection yet, the log ends with the line saying the location service is not
        // initialised, and the location mode line shows high accuracy.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        assertTrue(dev.GetDebuggingLog(app).endsWith(".位置情報サービスが初期化されていません\n"));

        connect();
        // The no-argument LocationStart uses an accuracy value of 100, as the logged request
        // shows.
        dev.LocationStart();
        fix(LocationManager.GPS_PROVIDER, 35.25);
        String log = dev.GetDebuggingLog(app);
        assertTrue(log.startsWith(".位置情報が有効かどうか=高精度\n"));
        assertTrue(log.contains(".位置情報リクエスト=true\n"));
        assertTrue(log.contains("\"accuracyValue\":100"));
        assertTrue(log.contains(".最後の位置情報の可用性=true\n"));
        assertTrue(log.contains("\"latitude\":35.25"));
    }

    @Test
    public void stopDisconnectAndEarlyStartDeliverNoFixes() {
        dev.LocationConnect(app);
        // A start made before the connect callback has run delivers nothing, even after the looper
        // idles.
        dev.LocationStart();
        shadowOf(Looper.getMainLooper()).idle();
        fix(LocationManager.GPS_PROVIDER, 1);
        assertNull(update);

        dev.LocationStart(100, 1000, 0, 0);
        dev.LocationStop();
        fix(LocationManager.GPS_PROVIDER, 1);
        assertNull(update);

        // After disconnect a new start is ignored entirely: no fix arrives, and the stored
        // interval stays 1000 from the earlier start.
        dev.LocationDisconnect();
        dev.LocationStart(100, 0, 0, 0);
        fix(LocationManager.GPS_PROVIDER, 1);
        assertNull(update);
        assertEquals(1000, dev.GetLocationParam().setInterval);
    }

    @Test
    public void distanceAndMockLocation() {
        // Returns distance then bearing for one degree of longitude along the equator: about
        // 111319.5 m, heading 90 degrees (east).
        float[] result = LocationManagerDev.GetDistance(0, 0, 0, 1);
        assertEquals(111319.5f, result[0], 1f);
        assertEquals(90f, result[1], 0.01f);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // With the app's own mock-location op errored the result is false, and with it allowed the
        // result is true.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        assertFalse(dev.IsMockLocationEnable(activity));
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(dev.IsMockLocationEnable(activity));

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The app's own op is errored again, but another installed package with uid 10123 is
        // allowed mock location, and that alone makes the check true.
        PackageInfo mockApp = new PackageInfo();
        mockApp.packageName = "com.example.mockgps";
        mockApp.applicationInfo = new ApplicationInfo();
        mockApp.applicationInfo.packageName = mockApp.packageName;
        mockApp.applicationInfo.uid = 10123;
        shadowOf(app.getPackageManager()).installPackage(mockApp);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MOCK_LOCATION, 10123, mockApp.packageName, AppOpsManager.MODE_ALLOWED);
        assertTrue(dev.IsMockLocationEnable(activity));
    }
}
