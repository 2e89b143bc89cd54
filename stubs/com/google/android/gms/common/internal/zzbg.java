/*
 * Stand-in for Google Play services' object helper: equality that allows null.
 */
package com.google.android.gms.common.internal;

public final class zzbg {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }
}
