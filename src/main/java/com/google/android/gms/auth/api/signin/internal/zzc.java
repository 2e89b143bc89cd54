/*
 * Implements GoogleSignInApi by handing each call to static methods of zze, passing the client's
 * Context and, where a request needs them, the GoogleSignInOptions read from the client's
 * Auth.zzecx entry.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class zzc
    implements GoogleSignInApi
{

    public zzc()
    {
    }

    /**
     * Looks up the client registered under Auth.zzecx and returns its options via zzabk();
     * getSignInIntent and silentSignIn both read their options through here.
     */
    private static GoogleSignInOptions zza(GoogleApiClient googleapiclient)
    {
        return googleapiclient.zza(Auth.zzecx).zzabk();
    }

    @Override
    public final Intent getSignInIntent(GoogleApiClient googleapiclient)
    {
        return zze.zza(googleapiclient.getContext(), zza(googleapiclient));
    }

    @Override
    public final GoogleSignInResult getSignInResultFromIntent(Intent intent)
    {
        // Needs no client, because the result is parsed from the returned Intent alone.
        return zze.getSignInResultFromIntent(intent);
    }

    @Override
    public final PendingResult<Status> revokeAccess(GoogleApiClient googleapiclient)
    {
        // Revoking goes through zze.zzb while signOut goes through zze.zza with the same
        // arguments; both pass false as the third argument.
        return zze.zzb(googleapiclient, googleapiclient.getContext(), false);
    }

    @Override
    public final PendingResult<Status> signOut(GoogleApiClient googleapiclient)
    {
        return zze.zza(googleapiclient, googleapiclient.getContext(), false);
    }

    @Override
    public final OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient googleapiclient)
    {
        return zze.zza(googleapiclient, googleapiclient.getContext(), zza(googleapiclient), false);
    }
}
