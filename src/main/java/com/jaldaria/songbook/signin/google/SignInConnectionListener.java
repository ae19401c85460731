/*
 * Connection-failure listener for the sign-in API client. When the connection fails, it only
 * writes a debug log entry, so sign-in callers get no notice from here.
 */
package com.jaldaria.songbook.signin.google;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jaldaria.songbook.util.Log;

class SignInConnectionListener implements GoogleApiClient.OnConnectionFailedListener {
    final GoogleSignInHelper helper;

    SignInConnectionListener(GoogleSignInHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.debug(getClass(), "connection failed, ");
    }
}
