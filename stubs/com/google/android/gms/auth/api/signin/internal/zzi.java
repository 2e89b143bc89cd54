/*
 * Stand-in for Google Play services' sign-out callback: completes the zzh call.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

final class zzi extends zza {
    private final zzh mCall;

    zzi(zzh call) {
        mCall = call;
    }

    @Override
    public void zzi(Status status) {
        mCall.complete(status);
    }
}
