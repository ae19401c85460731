/*
 * Shows the splash layout and after 3000 ms opens the main screen if settings hold a username, or
 * the sign-in screen otherwise. The delayed start is posted on a Handler owned by the activity and
 * removed in onDestroy, so a splash that has been destroyed launches nothing.
 */
package com.jaldaria.songbook.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.database.DaoFactory;
import com.jaldaria.songbook.database.SettingsDao;

public class SplashActivity extends AppCompatActivity {
  private final Handler handler = new Handler();

  private void startNextActivity(final Class next) {
    handler.postDelayed(new StartActivityRunnable(this, next), 3000);
  }

  private void navigateNext() {
    Class nextActivity = SignInActivity.class;
    if (isLoggedIn()) nextActivity = MainActivity.class;

    startNextActivity(nextActivity);
  }

  private boolean isLoggedIn() {
    DaoFactory dao = new DaoFactory(this);
    SettingsDao settings = dao.settings();

    try {
      String username = settings.getValue("username");
      // Any stored username counts as signed in. A missing value, read as null, sends the user to
      // sign in.
      return username != null;
    } finally {
      settings.close();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getSupportActionBar() != null) getSupportActionBar().hide();
    setContentView(R.layout.activity_splash);

    // A recreated splash schedules again; the one it replaces dropped its start in onDestroy.
    navigateNext();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    handler.removeCallbacksAndMessages(null);
  }
}
