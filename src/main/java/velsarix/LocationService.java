/*
 * Wraps Android's LocationManager for the one provider given at construction and forwards each fix
 * to an ILocation listener. startLocationUpdate checks that the provider is enabled, opening
 * location settings if not, then checks for a location permission and registers this object for
 * updates. onLocationChanged wraps each fix in a LocationEx stamped with the time the callback ran
 * and passes it on. Failures reach the listener through onServiceException with the Constant
 * LOCATION_ERR codes. setListener must be called before starting, because the callbacks use the
 * listener without checking it.
 */
package velsarix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.util.Date;

public class LocationService implements LocationListener {
    private Context context = null;
    private String provider;
    private LocationManager mLocationManager;
    private ILocation listener = null;

    /**
     * constructor.
     */
    public LocationService(Context context, String type) {
        this.context = context;
        provider = type;
        // The manager may be null; startLocationUpdate and stopLocationUpdate both check for that.
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void enableLocationSettings() {
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(settingsIntent);
    }

    /**
     * location receive.
     */
    @Override
    public void onLocationChanged(Location location) {
        // Wall-clock milliseconds since the epoch at the moment the callback ran, kept apart from
        // the fix's own timestamp.
        long cbTime = new Date().getTime();
        LocationEx fsloc = new LocationEx(location);
        // add callback time.
        fsloc.setCbTime(cbTime);
        listener.onLocationResult(fsloc);
    }

    /**
     * location disable.
     */
    @Override
    public void onProviderDisabled(String provider) {
        LogX.i("LocationService->onProviderEnabled");
    }
    /**
     * location enable.
     */
    @Override
    public void onProviderEnabled(String provider) {
        LogX.i("LocationService->onProviderEnabled");
    }
    /**
     * status change.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        String str = "LocationService->onStatusChanged:";
        // A status outside these three cases leaves only the prefix in the logged text.
        switch (status) {
            case LocationProvider.OUT_OF_SERVICE:
                str += "LocationProvider.OUT_OF_SERVICE";
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                str += "LocationProvider.TEMPORARILY_UNAVAILABLE";
                break;
            case LocationProvider.AVAILABLE:
                str += "LocationProvider.AVAILABLE";
                break;
            default:
                break;
        }
        LogX.d(str);
    }

    /**
     * set listener.
     *
     * @param listener listener
     */
    public void setListener(ILocation listener) {
        this.listener = listener;
    }

    /**
     * start location update logical.
     *
     * @param interval interval time
     */
    public void startLocationUpdate(int interval) {
        // The loop body runs at most once: it breaks if the provider is enabled; otherwise it
        // opens the settings screen, reports LOCATION_ERR_PROVIDER with the provider name, and
        // returns without registering.
        do {
            if (mLocationManager.isProviderEnabled(provider)) {
                break;
            }

            enableLocationSettings();
            listener.onServiceException(Constant.LOCATION_ERR_PROVIDER, provider);
            return;
        } while (true);

        if (mLocationManager != null) {
            try {
                // Either fine or coarse permission is enough; with neither,
                // LOCATION_ERR_PERMISSION is reported and nothing is registered.
                if ((ActivityCompat.checkSelfPermission(context,
                        android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                        (ActivityCompat.checkSelfPermission(context,
                                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    // A minimum time of interval milliseconds and a minimum distance of 0 mean
                    // updates are throttled by time alone.
                    mLocationManager.requestLocationUpdates(provider, interval, 0.f, this);
                } else {
                    listener.onServiceException(Constant.LOCATION_ERR_PERMISSION, provider);
                }
            } catch (Exception e) {
                // Exceptions thrown during registration are only logged and never reach the
                // listener.
                LogX.e(e.toString());
            }
        } else {
            LogX.e("LocationService->locationManager=null");
            listener.onServiceException(Constant.LOCATION_ERR_MANAGER, "locationManager is null");
        }
    }

    /**
     * stop location update logical.
     */
    public void stopLocationUpdate() {
        if (mLocationManager != null) {
            // With neither permission granted, it returns without removing updates and without
            // logging.
            if ((ActivityCompat.checkSelfPermission(context,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                    (ActivityCompat.checkSelfPermission(context,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                mLocationManager.removeUpdates(this);
            } else {
                return;
            }
        }
        LogX.d("LocationService->stopLocationUpdate:" + provider);
    }
}
