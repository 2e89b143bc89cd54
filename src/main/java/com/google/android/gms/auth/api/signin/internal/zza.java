/*
 * Serves as a base callback whose three zzt overrides each throw UnsupportedOperationException, so
 * any callback a subclass does not override fails loudly if invoked.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class zza extends zzt
{

    public zza()
    {
    }

    @Override
    public void zza(GoogleSignInAccount account, Status status)
        throws RemoteException
    {
        // Throwing makes an unexpected account-and-status delivery visible instead of silently
        // dropped.
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzi(Status status)
        throws RemoteException
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public void zzj(Status status)
        throws RemoteException
    {
        throw new UnsupportedOperationException();
    }
}
