/*
 * Background service that checks a username and password from the intent against the account
 * service and broadcasts 0 if they are accepted or 1 if they are rejected.
 */
package com.jaldaria.songbook.accountwebservice.services;

import android.content.Intent;

import com.jaldaria.songbook.accountwebservice.client.AccountWebServiceException;
import com.jaldaria.songbook.accountwebservice.client.SignInClient;
import com.jaldaria.songbook.util.Log;

import java.io.IOException;

public class SignInService extends AccountIntentService {
    public SignInService() {
        super(SignInService.class.getName(), "signInResultAction");
    }

    @Override
    protected void handleRequest(Intent intent) throws AccountWebServiceException, IOException {
        Log.debug(getClass(), "Signing in user");
        String username = intent.getStringExtra("username_extra");
        String password = intent.getStringExtra("password_extra");

        // For any status other than 200 or 401, checkCredentials throws, so neither 0 nor 1 is
        // sent and the base class broadcasts -1 instead.
        boolean signedIn = new SignInClient().checkCredentials(username, password);
        Log.debug(getClass(), "Sign in successful? " + signedIn);
        if (signedIn) {
            sendResult(0);
        } else {
            sendResult(1);
        }
    }
}
