/*
 * Forwards a click on the app's own sign-in button to the sign-in presenter of the activity it was
 * built with.
 */
package com.jaldaria.songbook.activities;

import android.view.View;

class SongBookSignInClickListener implements View.OnClickListener {
  final SignInActivity activity;

  SongBookSignInClickListener(SignInActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.presenter.signInWithSongBook();
  }
}
