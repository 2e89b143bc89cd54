/*
 * Stand-in for Google Play services' sign-in entry points that zzc calls. No account exists here:
 * a sign-in result is SIGN_IN_REQUIRED, while sign-out and revoke run through the sign-in client.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

final class zze {
    // The sign-in screen, with the options to sign in with.
    static Intent zza(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setPackage(context.getPackageName());
        intent.putExtra("config", options);
        return intent;
    }

    static GoogleSignInResult getSignInResultFromIntent(Intent intent) {
        return new GoogleSignInResult(null, Status.SIGN_IN_REQUIRED);
    }

    // Sign-out.
    static PendingResult<Status> zza(GoogleApiClient client, Context context, boolean flag) {
        return new zzh(client).run();
    }

    // Revoke access.
    static PendingResult<Status> zzb(GoogleApiClient client, Context context, boolean flag) {
        return new zzj(client).run();
    }

    // Silent sign-in.
    static OptionalPendingResult<GoogleSignInResult> zza(GoogleApiClient client, Context context,
                                                          GoogleSignInOptions options, boolean flag) {
        return new OptionalPendingResult<GoogleSignInResult>() {
            @Override
            public GoogleSignInResult await() {
                return getSignInResultFromIntent(null);
            }
        };
    }
}
