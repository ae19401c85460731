/*
 * Swaps the sign-in, register and forgot-password screens into the fragmentHolder container, each
 * time as a new fragment instance. The add flag decides whether a swap is recorded on the back
 * stack, and navigateBack undoes the latest recorded swap.
 */
package com.jaldaria.songbook.fragments.account;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.jaldaria.songbook.R;

public class AuthNavigator implements FragmentManager.OnBackStackChangedListener {

    private final FragmentManager fragmentManager;
    private final ActionBar actionBar;

    public AuthNavigator(FragmentManager fragmentManager, ActionBar actionBar) {
        this.fragmentManager = fragmentManager;
        // From construction on, the manager calls onBackStackChanged after each back-stack change.
        fragmentManager.addOnBackStackChangedListener(this);
        this.actionBar = actionBar;
    }

    /**
     * replace drops the fragment now in fragmentHolder; with add false nothing is recorded, so
     * navigateBack cannot bring the replaced screen back. Entries are named by the fragment's
     * class name.
     */
    private void showFragment(Fragment fragment, boolean add) {
        FragmentTransaction transaction = fragmentManager.beginTransaction().replace(R.id.fragmentHolder, fragment);
        if (add) {
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.commit();
    }

    @Override
    public void onBackStackChanged() {

    }

    public void showSignInScreen(boolean add) {
        showFragment(new SignInFragment(), add);
    }

    public void showRegisterScreen(boolean add) {
        showFragment(new RegisterFragment(), add);
    }

    public boolean navigateBack() {
        boolean handled = false;
        // Returns true only when getBackStackEntryCount() reports more than zero entries and
        // popBackStack() has been called.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            handled = true;
        }
        return handled;
    }

    public void showForgotPasswordScreen(boolean add) {
        showFragment(new ForgotPasswordFragment(), add);
    }
}
