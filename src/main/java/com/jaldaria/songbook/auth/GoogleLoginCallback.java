package com.jaldaria.songbook.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jaldaria.songbook.signin.google.SignInCallback;

/**
 * Hands the Google account's id token to the view; a failed sign-in has no token.
 */
class GoogleLoginCallback implements SignInCallback {
  final SignInView view;

  GoogleLoginCallback(SignInView view) {
    this.view = view;
  }

  @Override
  public void onSignInSucceeded(GoogleSignInAccount account) {
    view.onLoginSuccess("GOOGLE", account.getIdToken());
  }

  @Override
  public void onSignInFailed() {
    view.onLoginError("GOOGLE", null);
  }
}
