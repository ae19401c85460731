package com.jaldaria.songbook.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.signin.account.Credentials;
import com.jaldaria.songbook.fragments.account.AuthNavigator;
import com.jaldaria.songbook.fragments.account.RegisterCallback;
import com.jaldaria.songbook.fragments.account.SignInListener;

/**
 * Hosts the app's own sign-in and registration screens and returns username and password to the
 * caller.
 */
public class SongBookSignInActivity extends AppCompatActivity implements RegisterCallback, SignInListener {
  private AuthNavigator navigator;

  private void finishWithResult(String username, String password) {
    Intent result = Credentials.createIntent(username, password);
    // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller has to check for this
    // code.
    setResult(Activity.RESULT_FIRST_USER, result);
    finish();
  }

  @Override
  public void logIn(String username, String password) {
    finishWithResult(username, password);
  }

  @Override
  public void onSignedIn(String username, String password) {
    finishWithResult(username, password);
  }

  // Up navigation: go back one screen, or close when already on the first one
  @Override
  public boolean onSupportNavigateUp() {
    super.onSupportNavigateUp();
    boolean consumed = navigator.navigateBack();
    if (!consumed) {
      finish();
    }
    // Always reports the event as handled.
    return true;
  }

  @Override
  public void showRegister() {
    navigator.showRegisterScreen(true);
  }

  @Override
  public void showForgotPassword() {
    navigator.showForgotPasswordScreen(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signin);

    if (getSupportActionBar() != null){
      getSupportActionBar().setElevation(0.0F);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    navigator = new AuthNavigator(getSupportFragmentManager(), getSupportActionBar());
    // The sign-in screen is shown with false. Register and forgot-password screens pass true. A
    // recreated activity keeps the screens restored with it.
    if (savedInstanceState == null) navigator.showSignInScreen(false);
  }
}
