/*
 * Stand-in for Google Play services' exception for missing services.
 */
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
