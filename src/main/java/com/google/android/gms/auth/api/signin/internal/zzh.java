/*
 * Sends one request through the zzd client's zzakn() interface via zzb, with a zzi callback
 * wrapping this call plus the client's options; a Status serves directly as the result.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class zzh extends zzl
{

    zzh(GoogleApiClient googleapiclient)
    {
        super(googleapiclient);
    }

    @Override
    protected final void zza(Api.zzb client)
        throws RemoteException
    {
        zzd signInClient = (zzd)client;
        signInClient.zzakn().zzb(new zzi(this), signInClient.zzabk());
    }

    @Override
    protected final Result zzb(Status status)
    {
        // Status is itself a Result, so a failure needs no wrapper object.
        return status;
    }
}
