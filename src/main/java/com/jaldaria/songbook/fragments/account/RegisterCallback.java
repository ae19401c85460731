/*
 * RegisterFragment's activity implements this; logIn receives the registered username and
 * password.
 */
package com.jaldaria.songbook.fragments.account;

public interface RegisterCallback {
    void logIn(String username, String password);
}
