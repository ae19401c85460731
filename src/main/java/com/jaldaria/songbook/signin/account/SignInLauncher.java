/*
 * Starts the sign-in activity for a result and turns the credentials it returns into a
 * "username:password" string for the stored callback. signIn must run first to store the callback
 * and launch the activity. The owning activity must forward its onActivityResult here.
 */
package com.jaldaria.songbook.signin.account;

import android.app.Activity;
import android.content.Intent;

import com.jaldaria.songbook.activities.SongBookSignInActivity;

public class SignInLauncher {
    private final Activity activity;
    /**
     * Set by signIn and kept afterwards; each new signIn call replaces it.
     */
    private CredentialsCallback callback;

    public SignInLauncher(Activity activity) {
        this.activity = activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 42 is the request code that signIn uses, so results for other requests are left to other
        // handlers.
        if (requestCode != 42) {
            return;
        }

        // Any result code other than RESULT_FIRST_USER returns without calling the callback.
        if (resultCode != Activity.RESULT_FIRST_USER) {
            return;
        }

        // A null data intent is ignored rather than read as missing credentials.
        if (data == null) {
            return;
        }

        Credentials credentials = Credentials.fromIntent(data);
        if (callback != null) {
            // Credentials are handed on as "username:password"
            callback.onCredentials(credentials.getUsername() + ":" + credentials.getPassword());
        }
    }

    public void signIn(CredentialsCallback callback) {
        this.callback = callback;
        activity.startActivityForResult(
                new Intent(activity, SongBookSignInActivity.class),
                42);
    }
}
