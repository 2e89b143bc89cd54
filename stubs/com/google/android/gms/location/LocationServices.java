/*
 * Stand-in for Google Play services' LocationServices: the location API (which needs no client of
 * its own) and the fused provider.
 */
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public final class LocationServices {
    public static final Api<Void> API = new Api<Void>("LocationServices.API", null, null);
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
