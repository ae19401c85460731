/*
 * Receives the account-setup result broadcast for a SignInActivity and hands it back: the success
 * value opens the main screen, and any other value shows the sign-in error.
 */
package com.jaldaria.songbook.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldaria.songbook.songbookservice.AuthService;

class AuthResultReceiver extends BroadcastReceiver {
  final SignInActivity activity;

  AuthResultReceiver(SignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String resultType = intent.getStringExtra(AuthService.resultExtra);
    if (AuthService.successResult == resultType) {
      activity.openMainActivity();
    } else {
      activity.showSignInError();
    }
  }
}
