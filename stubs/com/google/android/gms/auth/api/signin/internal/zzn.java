/*
 * Stand-in for the Google Play services parcel that zzm reads: two ints and a Bundle.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

final class zzn {
    final int firstValue;
    final int secondValue;
    final Bundle bundle;

    zzn(int firstValue, int secondValue, Bundle bundle) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.bundle = bundle;
    }
}
