/*
 * Stand-in for Google Play services' sign-in API call: run on the client's sign-in client, it
 * holds the result that the service's callback completes it with.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.RemoteException;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class zzl<R extends Result> extends PendingResult<R> {
    private final GoogleApiClient mClient;
    private R mResult;

    zzl(GoogleApiClient client) {
        mClient = client;
    }

    protected abstract void zza(Api.zzb client) throws RemoteException;

    protected abstract R zzb(Status status);

    final zzl<R> run() {
        try {
            zza(mClient.zza(Auth.zzecx));
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    final void complete(Status status) {
        mResult = zzb(status);
    }

    @Override
    public R await() {
        return mResult;
    }
}
