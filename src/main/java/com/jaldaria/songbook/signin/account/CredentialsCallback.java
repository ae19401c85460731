/*
 * Receives the outcome of an account sign-in as one "username:password" string.
 */
package com.jaldaria.songbook.signin.account;

public interface CredentialsCallback {
    void onCredentials(String authorization);
}
