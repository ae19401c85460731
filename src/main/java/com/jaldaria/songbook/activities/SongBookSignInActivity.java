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
 * Hosts the app's own sign-in and registration screens and returns provider and token to the
 * caller.
 */
public class SongBookSignInActivity extends AppCompatActivity implements RegisterCallback, SignInListener {
  private AuthNavigator presenter;

  private void finishWithResult(String provider, String token) {
    Intent result = Credentials.createIntent(provider, token);
    // The result code is RESULT_FIRST_USER, not RESULT_OK, so the caller has to check for this
    // code.
    setResult(Activity.RESULT_FIRST_USER, result);
    finish();
  }

  @Override
  public void logIn(String provider, String token) {
    finishWithResult(provider, token);
  }

  @Override
  public void onSignedIn(String provider, String token) {
    finishWithResult(provider, token);
  }

  // Up navigation: go back one screen, or close when already on the first one
  @Override
  public boolean onSupportNavigateUp() {
    super.onSupportNavigateUp();
    boolean consumed = presenter.navigateBack();
    if (!consumed) {
      finish();
    }
    // Always reports the event as handled.
    return true;
  }

  @Override
  public void showRegister() {
    presenter.showRegisterScreen(true);
  }

  @Override
  public void showForgotPassword() {
    presenter.showForgotPasswordScreen(true);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_signin);

    if (getSupportActionBar() != null){
      getSupportActionBar().setElevation(0.0F);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    presenter = new AuthNavigator(getSupportFragmentManager(), getSupportActionBar());
    // The sign-in screen is shown with false. Register and forgot-password screens pass true. A
    // recreated activity keeps the screens restored with it.
    if (savedInstanceState == null) presenter.showSignInScreen(false);
  }
}
