/*
 * Forwards a click on the Google button to the sign-in presenter of the activity it was built
 * with.
 */
package com.jaldaria.songbook.activities;

import android.view.View;

class GoogleSignInClickListener implements View.OnClickListener {
  final SignInActivity activity;

  GoogleSignInClickListener(SignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.presenter.signInWithGoogle();
  }
}
