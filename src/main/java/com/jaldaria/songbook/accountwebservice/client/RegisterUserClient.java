/*
 * Registers a new account with the account service. The username is RSA-encrypted into a
 * verification header, and the username, password and email go in a JSON body with a fixed account
 * type. The response code then becomes either a normal return or an exception.
 */
package com.jaldaria.songbook.accountwebservice.client;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaldaria.songbook.http.Method;
import com.jaldaria.songbook.http.Request;
import com.jaldaria.songbook.http.Response;
import com.jaldaria.songbook.util.RsaEncryptor;

public class RegisterUserClient extends BaseAccountClient {
    /**
     * Encrypts the username for the X-Verification header; the caller supplies it already built
     * with a public key.
     */
    private final RsaEncryptor verifier;

    public RegisterUserClient(RsaEncryptor verifier) {
        this.verifier = verifier;
    }

    /**
     * Produces JSON such as {"username":…, "password":…, "emailAddress":…,
     * "account":{"type":"SONGBOOK"}}; the nested account type is always SONGBOOK, whatever the
     * arguments.
     */
    private String buildRequestBody(String username, String password, String email) throws JSONException {
        JSONObject account = new JSONObject();
        account.put("type", "SONGBOOK");

        JSONObject body = new JSONObject();
        body.put("username", username);
        body.put("password", password);
        body.put("emailAddress", email);
        body.put("account", account);

        return body.toString();
    }

    public void registerUser(String username, String password, String email)
            throws AccountWebServiceException, IOException, BadPaddingException, IllegalBlockSizeException,
            JSONException {
        // The encrypted username goes along as verification header
        String verification = verifier.encrypt(username);
        String body = buildRequestBody(username, password, email);

        Request request = new Request(Method.POST, "/user", body);
        request.addHeader("X-Verification", verification);

        Response response = execute(request);
        // 409 becomes UserAlreadyExistsException. Only 201 is success; every other code, such as
        // 200 or 500, throws the base exception with the code in its message.
        if (response.getStatusCode() == HttpURLConnection.HTTP_CONFLICT) {
            throw new UserAlreadyExistsException("User already exists");
        } else if (response.getStatusCode() != HttpURLConnection.HTTP_CREATED) {
            throw new AccountWebServiceException("Response returned: " + response.getStatusCode());
        }
    }
}
