/*
 * Stand-in for Google Play services' sign-in service. No account is signed in here, so sign-out
 * and revoke always succeed.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

final class zzu {
    // Sign-out.
    void zzb(zzt callback, GoogleSignInOptions options) throws RemoteException {
        callback.zzi(Status.SUCCESS);
    }

    // Revoke access.
    void zzc(zzt callback, GoogleSignInOptions options) throws RemoteException {
        callback.zzj(Status.SUCCESS);
    }
}
