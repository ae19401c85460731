package com.jaldaria.songbook.signin.google;

import android.content.Context;
import android.content.Intent;
import android.support.v7.a.ag;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.d;
import com.google.android.gms.auth.api.signin.e;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

/**
 * Starts the sign-in flow from the given activity and reports each result to the callback passed
 * to signIn.
 */
public class GoogleSignInHelper {
    private final ag activity;
    private final Context appContext;
    private final GoogleSignInOptions signInOptions;
    private q apiClient;
    private SignInCallback callback;

    public GoogleSignInHelper(ag activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
        signInOptions = new d(GoogleSignInOptions.d).b()
                .a("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .d();
        apiClient =
                new r(appContext)
                        .a(this.activity, new SignInConnectionListener(this))
                        .a(Auth.g, signInOptions)
                        .b();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1231 must match the request code used in signIn below; results for other codes are
        // ignored.
        if (requestCode == 1231) {
            e result = Auth.l.a(data);
            if (result.c()) {
                // A result that arrives while no callback is set is dropped without notice.
                if (callback != null) {
                    callback.onSignInSucceeded(result.a());
                }
            } else if (callback != null) {
                callback.onSignInFailed();
            }
        }
    }

    public void signIn(SignInCallback callback) {
        // Only the latest callback is kept, so a second signIn replaces the first.
        this.callback = callback;
        Intent intent = Auth.l.a(apiClient);
        activity.startActivityForResult(intent, 1231);
    }
}
