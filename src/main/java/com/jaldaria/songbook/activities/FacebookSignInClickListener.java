/*
 * Forwards a click on the Facebook button to the sign-in presenter of the activity it was built
 * with.
 */
package com.jaldaria.songbook.activities;

import android.view.View;

class FacebookSignInClickListener implements View.OnClickListener {
  final SignInActivity activity;

  FacebookSignInClickListener(SignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.presenter.signInWithFacebook();
  }
}
