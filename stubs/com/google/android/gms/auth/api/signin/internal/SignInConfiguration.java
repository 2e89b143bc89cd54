/*
 * Stand-in for Google Play services' SignInConfiguration, read by zzx: a package name and the
 * sign-in options.
 */
package com.google.android.gms.auth.api.signin.internal;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class SignInConfiguration {
    final String consumerPackageName;
    final GoogleSignInOptions options;

    SignInConfiguration(String consumerPackageName, GoogleSignInOptions options) {
        this.consumerPackageName = consumerPackageName;
        this.options = options;
    }
}
