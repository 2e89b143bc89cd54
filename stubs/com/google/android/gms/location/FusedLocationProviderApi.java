/*
 * Stand-in for Google Play services' fused location provider. It works on Android's own
 * LocationManager of the client's context: high accuracy asks the gps provider, any other priority
 * the network provider, with the request's interval and smallest displacement.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the real API, which is an interface whose calls return PendingResult<Status>, this is a
 * class whose request and remove calls return nothing, and the request's fastest interval is never
 * used.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> mListeners =
            new HashMap<LocationListener, android.location.LocationListener>();

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       LocationListener listener, Looper looper) {
        removeLocationUpdates(client, listener);
        String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        android.location.LocationListener forward = listener::onLocationChanged;
        manager(client).requestLocationUpdates(provider, request.getInterval(),
                request.getSmallestDisplacement(), forward, looper);
        mListeners.put(listener, forward);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = mListeners.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
    }

    public LocationAvailability getLocationAvailability(GoogleApiClient client) {
        LocationManager manager = manager(client);
        return new LocationAvailability(manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
