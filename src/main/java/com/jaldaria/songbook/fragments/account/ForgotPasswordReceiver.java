/*
 * Forwards each forgotten-password result broadcast to its fragment's handleResult. A broadcast
 * without RESULT_EXTRA reads as -1, which the fragment shows as service unavailable.
 */
package com.jaldaria.songbook.fragments.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ForgotPasswordReceiver extends BroadcastReceiver {

    final ForgotPasswordFragment fragment;

    ForgotPasswordReceiver(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int result = intent.getIntExtra("RESULT_EXTRA", -1);
        fragment.handleResult(result);
    }
}
