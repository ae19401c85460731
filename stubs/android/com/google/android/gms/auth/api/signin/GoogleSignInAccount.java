package com.google.android.gms.auth.api.signin;

/**
 * Stands in for Google Play services' GoogleSignInAccount (sign-in is not rebuilt here): the
 * account read back from the sign-in screen's result, of which the app uses the id token.
 */
public class GoogleSignInAccount {
    private final String idToken;

    GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
