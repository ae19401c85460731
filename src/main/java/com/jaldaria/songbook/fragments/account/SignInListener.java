/*
 * SignInFragment's host activity implements this; onSignedIn receives the credentials that
 * succeeded.
 */
package com.jaldaria.songbook.fragments.account;

public interface SignInListener {

    void onSignedIn(String username, String password);

    void showRegister();

    void showForgotPassword();
}
