/*
 * Stand-in for Google Play services' signed-in account. The stand-in sign-in service has no
 * account, so none is made.
 */
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
