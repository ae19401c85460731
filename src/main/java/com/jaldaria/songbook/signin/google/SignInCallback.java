/*
 * Receives the outcome of a Google sign-in: the signed-in account on success, or a failure notice
 * with no details.
 */
package com.jaldaria.songbook.signin.google;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface SignInCallback {
    void onSignInSucceeded(GoogleSignInAccount account);

    void onSignInFailed();
}
