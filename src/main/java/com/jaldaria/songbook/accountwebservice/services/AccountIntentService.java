/*
 * Base for background services that each handle one account request per intent on the
 * IntentService worker thread and report the outcome as a local broadcast holding a single
 * integer. Subclasses implement handleRequest and call sendResult with their own codes.
 * onHandleIntent turns an escaping AccountWebServiceException into -1 and any other exception into
 * -2. Receivers must register for the result action string passed to the constructor.
 */
package com.jaldaria.songbook.accountwebservice.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.jaldaria.songbook.accountwebservice.client.AccountWebServiceException;
import com.jaldaria.songbook.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public abstract class AccountIntentService extends IntentService {
    /**
     * Action of the result broadcast; receivers match on this exact string, and the code is stored
     * under "RESULT_EXTRA".
     */
    private final String resultAction;

    public AccountIntentService(String name, String resultAction) {
        super(name);
        this.resultAction = resultAction;
    }

    // Broadcasts the result code locally under this service's result action
    protected void sendResult(int result) {
        Intent intent = new Intent(resultAction);
        intent.putExtra("RESULT_EXTRA", result);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected abstract void handleRequest(Intent intent)
            throws AccountWebServiceException, IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException;

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            handleRequest(intent);
        } catch (AccountWebServiceException e) {
            // Subtypes such as UserAlreadyExistsException also end up here as -1 unless
            // handleRequest catches them first.
            Log.error(getClass(), "Backend returned unexpected response: " + e.toString());
            sendResult(-1);
        } catch (Exception e) {
            // This branch also catches runtime exceptions, so a null extra or a key-loading
            // failure still yields a -2 broadcast.
            Log.error(getClass(), e.toString());
            sendResult(-2);
        }
    }
}
