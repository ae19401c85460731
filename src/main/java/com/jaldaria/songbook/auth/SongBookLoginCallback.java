package com.jaldaria.songbook.auth;

import com.jaldaria.songbook.signin.account.CredentialsCallback;

/**
 * Hands the "username:password" from SignInLauncher to the view as the SONGBOOK token.
 */
class SongBookLoginCallback implements CredentialsCallback {
  final SignInView view;

  SongBookLoginCallback(SignInView view) {
    this.view = view;
  }

  @Override
  public void onCredentials(String authorization) {
    view.onLoginSuccess("SONGBOOK", authorization);
  }
}
