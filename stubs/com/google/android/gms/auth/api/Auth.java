/*
 * Stand-in for Google Play services' Auth: the sign-in API, the key of its client and the
 * sign-in entry points.
 */
package com.google.android.gms.auth.api;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzc;
import com.google.android.gms.auth.api.signin.internal.zzd;
import com.google.android.gms.common.api.Api;

public final class Auth {
    public static final Api.zzf<zzd> zzecx = new Api.zzf<zzd>();
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>(
            "Auth.GOOGLE_SIGN_IN_API",
            new Api.zza<zzd, GoogleSignInOptions>() {
                @Override
                public zzd zza(Context context, GoogleSignInOptions options) {
                    return new zzd(options);
                }
            },
            zzecx);
    public static final GoogleSignInApi GoogleSignInApi = new zzc();
}
