/*
 * Stand-in for Google Play services' sign-in client: the service it talks to and the options it
 * was built with.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

public final class zzd implements Api.zzb {
    private final zzu mService = new zzu();
    private final GoogleSignInOptions mOptions;

    public zzd(GoogleSignInOptions options) {
        mOptions = options;
    }

    zzu zzakn() {
        return mService;
    }

    GoogleSignInOptions zzabk() {
        return mOptions;
    }
}
