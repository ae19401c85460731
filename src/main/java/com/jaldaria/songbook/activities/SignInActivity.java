/*
 * Shows the sign-in choices and runs account setup once a provider login succeeds. Each button
 * forwards to SignInPresenter, which reports back through onLoginSuccess or onLoginError, and
 * activity results are passed on to the presenter. On success the activity shows a busy dialog,
 * registers authReceiver for the local result broadcast and starts AuthService. The receiver then
 * calls openMainActivity or showSignInError.
 */
package com.jaldaria.songbook.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.auth.SignInPresenter;
import com.jaldaria.songbook.auth.SignInView;
import com.jaldaria.songbook.fragments.dialog.BusyDialogFragment;
import com.jaldaria.songbook.songbookservice.AuthService;
import com.jaldaria.songbook.util.Log;

public class SignInActivity extends AppCompatActivity implements SignInView {
  /**
   * Package-visible so the click listeners can reach it. It is created in onCreate, before any
   * button gets a listener.
   */
  SignInPresenter presenter;
  private LocalBroadcastManager broadcastManager;
  /**
   * One receiver is reused across attempts. It is registered in onLoginSuccess and dropped on
   * error or in onDestroy.
   */
  private BroadcastReceiver authReceiver = new AuthResultReceiver(this);
  private BusyDialogFragment progressDialog;

  private void setupSongBookSignIn() {
    View button = findViewById(R.id.songBookSignIn);
    button.setOnClickListener(new SongBookSignInClickListener(this));
  }

  private void setupGoogleSignIn() {
    View button = findViewById(R.id.googleSignIn);
    button.setOnClickListener(new GoogleSignInClickListener(this));
  }

  private void setupFacebookSignIn() {
    View button = findViewById(R.id.facebookSignIn);
    button.setOnClickListener(new FacebookSignInClickListener(this));
  }

  private void showProgress() {
    progressDialog = new BusyDialogFragment();
    progressDialog.show(getSupportFragmentManager(), "busy");
  }

  private void hideProgress() {
    // Null until the first showProgress, so hiding before any attempt does nothing.
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  final void openMainActivity() {
    hideProgress();
    startActivity(new Intent(this, MainActivity.class));
    // finish removes the sign-in screen, so Back from the main screen does not return here, and
    // onDestroy then unregisters the receiver.
    finish();
  }

  /**
   * On failure the user stays on this screen and can pick a provider again. The receiver is
   * dropped, so the next try registers it once and gets its result once.
   */
  final void showSignInError() {
    hideProgress();
    broadcastManager.unregisterReceiver(authReceiver);
    Toast.makeText(this, "Unable to set up your account. Please try again later.", Toast.LENGTH_LONG).show();
  }

  @Override
  public void onLoginSuccess(String provider, String token) {
    Log.debug(this.getClass(), "Login successful! " + provider);

    showProgress();

    // Wait for the account setup result before leaving the sign-in screen
    broadcastManager.registerReceiver(authReceiver, new IntentFilter(AuthService.resultAction));
    // The receiver is registered before the service starts, so the result broadcast is not sent
    // before anything listens for it.
    AuthService.start(this, provider, token);
  }

  @Override
  public void onLoginError(String provider, String token) {
    Log.debug(this.getClass(), "Login ERROR! " + provider + ": " + token);
    // A failed provider login shows only a short toast. No dialog or receiver was set up, so
    // nothing needs undoing.
    Toast.makeText(this, "Unable to sign in using " + provider, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    presenter.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sign_in);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setElevation(0.0F);
      getSupportActionBar().hide();
    }

    this.broadcastManager = LocalBroadcastManager.getInstance(this);
    this.presenter = new SignInPresenter(this, this);

    setupFacebookSignIn();
    setupGoogleSignIn();
    setupSongBookSignIn();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    broadcastManager.unregisterReceiver(authReceiver);
  }
}
