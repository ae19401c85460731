package com.jaldaria.songbook.fragments.account;

import android.support.v4.app.ah;
import android.support.v4.app.ai;
import android.support.v4.app.au;
import android.support.v4.app.x;

import com.jaldaria.songbook.R;

/**
 * Switches the fragment shown in fragmentHolder between the sign-in, register and forgot-password
 * screens.
 */
public class AuthNavigator implements ai {

    private final ah fragmentManager;
    private final android.support.v7.a.a_2 appCompatHost;

    public AuthNavigator(ah fragmentManager, android.support.v7.a.a_2 appCompatHost) {
        this.fragmentManager = fragmentManager;
        fragmentManager.a(this);
        this.appCompatHost = appCompatHost;
    }

    private void showFragment(x fragment, boolean add) {
        au transaction = fragmentManager.a().a(R.id.fragmentHolder, fragment);
        if (add) {
            // With add set, the fragment's class name is also given to the transaction. Without
            // it, only the holder id and the fragment are used.
            transaction.a(fragment.getClass().getName());
        }
        transaction.a();
    }

    @Override
    public void a() {

    }

    public void showSignIn(boolean add) {
        showFragment(new SignInFragment(), add);
    }

    public void showRegister(boolean add) {
        showFragment(new RegisterFragment(), add);
    }

    public boolean popBackStack() {
        boolean handled = false;
        // Returns true only when d() reports more than zero entries and b() has been called.
        if (fragmentManager.d() > 0) {
            fragmentManager.b();
            handled = true;
        }
        return handled;
    }

    public void showForgotPassword(boolean add) {
        showFragment(new ForgotPasswordFragment(), add);
    }
}
