/*
 * Stand-in for Google Play services' package-manager wrapper.
 */
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public final class zzbhf {
    public static PackageManager zzdb(Context context) {
        return context.getPackageManager();
    }
}
