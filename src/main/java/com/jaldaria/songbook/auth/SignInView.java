package com.jaldaria.songbook.auth;

/**
 * Told by SignInPresenter how a provider's sign-in ended.
 */
public interface SignInView {
  void onLoginSuccess(String provider, String token);

  void onLoginError(String provider, String token);
}
