/*
 * Wraps Google sign-in for one activity. The constructor builds sign-in options that request the
 * email and an ID token, plus an API client auto-managed by the activity. signIn stores the
 * callback and launches the sign-in intent. onActivityResult, which the activity must forward,
 * passes the account on success, or a failure notice, to that callback.
 */
package com.jaldaria.songbook.signin.google;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInHelper {
    private final AppCompatActivity activity;
    private final Context appContext;
    private final GoogleSignInOptions signInOptions;
    private GoogleApiClient apiClient;
    private SignInCallback callback;

    public GoogleSignInHelper(AppCompatActivity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail()
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build();
        // enableAutoManage has the activity's lifecycle connect and disconnect the client.
        // Connection failures go to SignInConnectionListener, which only logs them.
        apiClient =
                new GoogleApiClient.Builder(appContext)
                        .enableAutoManage(this.activity, new SignInConnectionListener(this))
                        .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                        .build();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1231 is the request code that signIn uses, so only that result is parsed here.
        if (requestCode == 1231) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                // If the callback is null, the result is dropped without notice, on both success
                // and failure.
                if (callback != null) {
                    callback.onSignInSucceeded(result.getSignInAccount());
                }
            } else if (callback != null) {
                callback.onSignInFailed();
            }
        }
    }

    public void signIn(SignInCallback callback) {
        this.callback = callback;
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
        activity.startActivityForResult(intent, 1231);
    }
}
