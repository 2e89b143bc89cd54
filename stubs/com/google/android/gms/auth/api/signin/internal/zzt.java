/*
 * Stand-in for Google Play services' sign-in callback: what the sign-in service answers with.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class zzt {
    // A sign-in's account and status.
    public abstract void zza(GoogleSignInAccount account, Status status) throws RemoteException;

    // A sign-out's status.
    public abstract void zzi(Status status) throws RemoteException;

    // A revoke's status.
    public abstract void zzj(Status status) throws RemoteException;
}
