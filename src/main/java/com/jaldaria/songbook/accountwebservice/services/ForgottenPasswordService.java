/*
 * Background service that reads an email address from the intent and requests a password reset. It
 * broadcasts 0 on success and 1 when the address is unknown; other failures pass to the base class
 * and become -1 or -2.
 */
package com.jaldaria.songbook.accountwebservice.services;

import android.content.Intent;

import com.jaldaria.songbook.accountwebservice.client.AccountWebServiceException;
import com.jaldaria.songbook.accountwebservice.client.EmailNotFoundException;
import com.jaldaria.songbook.accountwebservice.client.ForgottenPasswordClient;
import com.jaldaria.songbook.util.Log;

import java.io.IOException;

import org.json.JSONException;

public class ForgottenPasswordService extends AccountIntentService {
    public ForgottenPasswordService() {
        super(ForgottenPasswordService.class.getName(), "forgottenPasswordResultAction");
    }

    @Override
    protected void handleRequest(Intent intent) throws AccountWebServiceException, IOException, JSONException {
        Log.debug(getClass(), "Sending forgotten password request");
        String emailAddress = intent.getStringExtra("emailAddressExtra");
        ForgottenPasswordClient client = new ForgottenPasswordClient();
        try {
            client.requestPasswordReset(emailAddress);
            sendResult(0);
        } catch (EmailNotFoundException e) {
            // Catching this subtype here keeps it from reaching the base class, so an unknown
            // address yields 1 rather than -1.
            sendResult(1);
        }
    }
}
