/*
 * Looks up another package through the PackageManager returned by zzbhf.zzdb(context). One method
 * reads the integer meta-data key "com.google.android.gms.version" and another tests a bit of the
 * application flags. zzy performs the shared lookup and turns a missing package into null, so the
 * callers fall back to -1 or false.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiActivitya;
import com.google.android.gms.internal.zzbhf;

public final class zzc {
    // Reads the Play Services version from the package's meta-data, or -1.
    public static int zzx(Context context, String name) {
        int version = -1;
        PackageInfo packageInfo = zzy(context, name);
        // The test K + 217 == (K + 37) * 4 holds only when K is 23; if it fails, or if the package
        // info, application info or meta-data is missing, -1 is returned.
        int guard = GoogleApiActivitya.K;
        int expected = guard + 37;
        if (packageInfo != null) {
            guard += 217;
            if (guard == expected << 2 && packageInfo.applicationInfo != null) {
                Bundle bundle = packageInfo.applicationInfo.metaData;
                int bundleGuard = 4698 - 27;
                if (bundle != null) {
                    if (bundleGuard != 0) {
                        version = bundle.getInt("com.google.android.gms.version", -1);
                    }
                }
            }
        }
        return version;
    }

    @Nullable
    private static PackageInfo zzy(Context context, String name) {
        PackageInfo packageInfo = null;
        try {
            // GoogleApiActivitya.t is passed as the getPackageInfo flags.
            packageInfo = zzbhf.zzdb(context).getPackageInfo(name, GoogleApiActivitya.t);
        } catch (PackageManager.NameNotFoundException e) {}
        return packageInfo;
    }

    // Checks flag 0x200000 of the package's application info.
    public static boolean zzz(Context context, String name) {
        boolean result = false;
        int flags;
        try {
            flags = zzbhf.zzdb(context).getApplicationInfo(name, 0).flags;
        } catch (PackageManager.NameNotFoundException e) {
            return result;
        }
        // The test M + 341 == (M + 71) * 4 holds only when M is 19; an unknown package returns
        // false.
        int guard = GoogleApiActivitya.M;
        int expected = guard + 71;
        if ((flags & 0x200000) != 0) {
            guard += 341;
            if (guard == expected << 2) {
                result = true;
            }
        }
        return result;
    }
}
