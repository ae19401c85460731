package com.jaldaria.songbook.auth;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Hands the Facebook access token to the view; a cancel has no token and an error passes its
 * message.
 */
class FacebookLoginCallback implements FacebookCallback<LoginResult> {
  final SignInView view;

  FacebookLoginCallback(SignInView view) {
    this.view = view;
  }

  @Override
  public void onSuccess(LoginResult result) {
    view.onLoginSuccess("FACEBOOK", result.getAccessToken().getToken());
  }

  @Override
  public void onCancel() {
    view.onLoginError("FACEBOOK", null);
  }

  @Override
  public void onError(FacebookException error) {
    view.onLoginError("FACEBOOK", error.getMessage());
  }
}
