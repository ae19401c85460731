/*
 * Asks the account service to start a password reset by posting the email address as a JSON
 * object, then maps the status code to success or an exception.
 */
package com.jaldaria.songbook.accountwebservice.client;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.jaldaria.songbook.http.Method;
import com.jaldaria.songbook.http.Request;

public class ForgottenPasswordClient extends BaseAccountClient {
    public void requestPasswordReset(String email) throws AccountWebServiceException, IOException, JSONException {
        JSONObject body = new JSONObject();
        body.put("emailAddress", email);

        Request request = new Request(Method.POST, "/user/email/forgottenpassword", body.toString());
        int statusCode = execute(request).getStatusCode();
        // 403 is read as an unknown address and becomes EmailNotFoundException. Only 204 counts as
        // success, so any other code, even 200, raises a plain AccountWebServiceException with
        // that code.
        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
            throw new EmailNotFoundException(email);
        } else if (statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
            throw new AccountWebServiceException("Server returned response code: " + statusCode);
        }
    }
}
