/*
 * Background service that registers a user from intent extras. It loads an RSA public key from the
 * app assets and builds the encryptor the client needs for its verification header. It then sends
 * the registration and broadcasts 0 when the account is created or 1 when the user already exists.
 * Other failures become -1 or -2 in the base class.
 */
package com.jaldaria.songbook.accountwebservice.services;

import android.content.Intent;

import com.jaldaria.songbook.accountwebservice.client.AccountWebServiceException;
import com.jaldaria.songbook.accountwebservice.client.RegisterUserClient;
import com.jaldaria.songbook.accountwebservice.client.UserAlreadyExistsException;
import com.jaldaria.songbook.crypto.RsaKeyLoader;
import com.jaldaria.songbook.util.Log;
import com.jaldaria.songbook.util.RsaEncryptor;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public class RegisterUserService extends AccountIntentService {
    public RegisterUserService() {
        super(RegisterUserService.class.getName(), "registerUserServiceResultAction");
    }

    @Override
    protected void handleRequest(Intent intent)
            throws AccountWebServiceException, IOException, InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException,
            JSONException {
        Log.debug(getClass(), "Registering user");
        try {
            String username = intent.getStringExtra("USERNAME_EXTRA");
            String password = intent.getStringExtra("PASSWORD_EXTRA");
            String email = intent.getStringExtra("EMAIL_EXTRA");

            // The key file is read from assets again on every request. Failures while loading it
            // or encrypting with it propagate, and the base class turns them into -2.
            RsaKeyLoader keyLoader = new RsaKeyLoader(getAssets(), "rsapubkey.der");
            RsaEncryptor verifier = new RsaEncryptor(keyLoader.loadPublicKey());

            RegisterUserClient client = new RegisterUserClient(verifier);
            client.registerUser(username, password, email);
            Log.debug(getClass(), "User successfully created in backend.");
            sendResult(0);
        } catch (UserAlreadyExistsException e) {
            // Only this subtype is handled here; other AccountWebServiceException cases, such as
            // an unexpected status, propagate and become -1.
            Log.debug(getClass(), "User already exists in the backend.");
            sendResult(1);
        }
    }
}
