/*
 * Forwards each sign-in result broadcast to SignInFragment.handleResult; without RESULT_EXTRA the
 * result reads -1, shown as service unavailable.
 */
package com.jaldaria.songbook.fragments.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignInReceiver extends BroadcastReceiver {

    final SignInFragment fragment;

    SignInReceiver(SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        int result = intent.getIntExtra("RESULT_EXTRA", -1);
        fragment.handleResult(result);
    }

}
