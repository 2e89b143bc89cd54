/*
 * Stand-in for Google Play services' revoke callback: completes the zzj call.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.common.api.Status;

final class zzk extends zza {
    private final zzj mCall;

    zzk(zzj call) {
        mCall = call;
    }

    @Override
    public void zzj(Status status) {
        mCall.complete(status);
    }
}
