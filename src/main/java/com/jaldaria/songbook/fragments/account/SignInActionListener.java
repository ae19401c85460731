/*
 * SignInForm calls one of these per click, choosing by the clicked view's id.
 */
package com.jaldaria.songbook.fragments.account;

import com.jaldaria.songbook.fragments.credentials.Credentials;

public interface SignInActionListener {

    void onRegisterClick();

    void onSignInClick(Credentials credentials);

    void onForgotClick();

    void onOtherClick();
}
