/*
 * Passes each registration result broadcast to RegisterFragment.handleResult; a missing
 * RESULT_EXTRA becomes -1, shown as server unavailable.
 */
package com.jaldaria.songbook.fragments.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegisterReceiver extends BroadcastReceiver {

    final RegisterFragment fragment;

    RegisterReceiver(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int result = intent.getIntExtra("RESULT_EXTRA", -1);
        fragment.handleResult(result);
    }
}
