/*
 * Builds an HTTP Basic Authorization value from the username, a colon and the password. These are
 * turned into bytes in the platform default charset, Base64 encoded on one line and prefixed with
 * Basic.
 */
package com.jaldaria.songbook.http;

import android.util.Base64;

public class BasicAuth {
    private final String username;
    private final String password;

    public BasicAuth(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getAuthorization() {
        return "Basic " + Base64.encodeToString((username + ":" + password).getBytes(),
                Base64.NO_WRAP);
    }
}
