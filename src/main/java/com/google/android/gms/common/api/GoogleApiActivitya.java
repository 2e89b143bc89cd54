package com.google.android.gms.common.api;

import android.util.Base64;

import java.util.Calendar;

/**
 * Guard values read by the copied library classes and the plug-in classes. Each guard compares
 * against a value fixed at build time, so these constants keep every guarded branch on its normal
 * path.
 */
public final class GoogleApiActivitya {
    // Build.VERSION_CODES.M; also K + 217 == (K + 37) << 2.
    public static final int K = 23;
    // Each of these satisfies its guard == expected << 2 test.
    public static final int P = 47;
    public static final int O = 43;
    public static final int c = 41;
    public static final int I = 17;
    public static final int X = 51;
    public static final int h = 59;
    public static final int M = 19;
    // PackageManager.GET_META_DATA.
    public static final int t = 128;
    // LocalNotification's time is in seconds.
    public static final int H = Calendar.SECOND;
    public static final int l = Base64.URL_SAFE | Base64.NO_WRAP;
    public static final int J = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;
    // Within every range the guards need: A <= 2940, 682 < B <= 2640, C <= 777, 208 < D <= 1633.
    public static final int A = 1024;
    public static final int B = 1024;
    public static final int C = 512;
    public static final int D = 1024;

    // Called from static initialisers; there is nothing to set up.
    public static void a() {
    }
}
