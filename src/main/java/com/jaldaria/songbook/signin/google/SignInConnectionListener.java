package com.jaldaria.songbook.signin.google;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.t;
import com.jaldaria.songbook.util.Log;

class SignInConnectionListener implements t {
    final GoogleSignInHelper helper;

    SignInConnectionListener(GoogleSignInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        // Failures are only logged; the sign-in callback is never told of them.
        Log.debug(getClass(), "connection failed, ");
    }
}
