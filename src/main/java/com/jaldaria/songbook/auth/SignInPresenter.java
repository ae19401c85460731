package com.jaldaria.songbook.auth;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.jaldaria.songbook.signin.account.SignInLauncher;
import com.jaldaria.songbook.signin.google.GoogleSignInHelper;

import java.util.Arrays;

/**
 * Starts the SongBook, Google and Facebook sign-ins from the activity and tells the view the
 * provider and token each one returns. The activity must forward every result to
 * onActivityResult.
 */
public class SignInPresenter {
  private final AppCompatActivity activity;
  private final SignInView view;
  private final SignInLauncher songBookSignIn;
  private final GoogleSignInHelper googleSignIn;
  private final CallbackManager facebookCallbacks;

  public SignInPresenter(AppCompatActivity activity, SignInView view) {
    this.activity = activity;
    this.view = view;
    this.songBookSignIn = new SignInLauncher(activity);
    this.googleSignIn = new GoogleSignInHelper(activity);
    this.facebookCallbacks = CallbackManager.Factory.create();
    LoginManager.getInstance().registerCallback(facebookCallbacks, new FacebookLoginCallback(view));
  }

  public void signInWithSongBook() {
    songBookSignIn.signIn(new SongBookLoginCallback(view));
  }

  public void signInWithGoogle() {
    googleSignIn.signIn(new GoogleLoginCallback(view));
  }

  public void signInWithFacebook() {
    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
  }

  /**
   * Each flow ignores the request codes that are not its own.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    songBookSignIn.onActivityResult(requestCode, resultCode, data);
    googleSignIn.onActivityResult(requestCode, resultCode, data);
    facebookCallbacks.onActivityResult(requestCode, resultCode, data);
  }
}
