package com.google.android.gms.auth.api.signin;

/**
 * Stands in for Google Play services' GoogleSignInResult (sign-in is not rebuilt here). It
 * succeeds when the sign-in screen handed back an account.
 */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
