package com.facebook;

/**
 * Stands in for the Facebook SDK's AccessToken (login is not rebuilt here): the token read back
 * from the login screen's result.
 */
public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
