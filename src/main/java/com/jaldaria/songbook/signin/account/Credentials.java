/*
 * Username and password pair passed between activities as intent extras. createIntent stores them
 * under the keys "USERNAME" and "PASSWORD", and fromIntent reads those same keys back into a
 * holder whose fields never change.
 */
package com.jaldaria.songbook.signin.account;

import android.content.Intent;

public class Credentials {
    private final String username;
    private final String password;

    /**
     * Private, so instances come only from fromIntent; a missing extra leaves that field null.
     */
    private Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public static Intent createIntent(String username, String password) {
        Intent intent = new Intent();
        intent.putExtra("USERNAME", username);
        intent.putExtra("PASSWORD", password);
        return intent;
    }

    public static Credentials fromIntent(Intent intent) {
        return new Credentials(intent.getStringExtra("USERNAME"), intent.getStringExtra("PASSWORD"));
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
