/*
 * Delayed task for SplashActivity that starts the target activity and then finishes the splash, so
 * Back does not return to it.
 */
package com.jaldaria.songbook.activities;

import android.content.Intent;

class StartActivityRunnable implements Runnable {
  final SplashActivity activity;
  final Class targetClass;

  StartActivityRunnable(SplashActivity activity, Class targetClass) {
    this.activity = activity;
    this.targetClass = targetClass;
  }

  @Override
  public void run() {
    activity.startActivity(new Intent(activity, targetClass));
    activity.finish();
  }
}
