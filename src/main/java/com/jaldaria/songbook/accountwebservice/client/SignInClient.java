/*
 * Checks a username and password by requesting that user's record from the account service with
 * Basic authentication and looking only at the status code.
 */
package com.jaldaria.songbook.accountwebservice.client;

import java.io.IOException;
import java.net.HttpURLConnection;

import com.jaldaria.songbook.http.BasicAuth;
import com.jaldaria.songbook.http.Method;
import com.jaldaria.songbook.http.Request;
import com.jaldaria.songbook.http.Response;

public class SignInClient extends BaseAccountClient {
    public boolean checkCredentials(String username, String password) throws AccountWebServiceException, IOException {
        Request request = new Request(Method.GET, "/user/" + username);
        BasicAuth auth = new BasicAuth(username, password);
        request.addHeader("Authorization", auth.getAuthorization());

        Response response = execute(request);
        // 200 means the credentials were accepted and 401 that they were rejected. Any other code,
        // such as 404 or 500, throws instead of returning false, so callers can tell a rejection
        // from a service error.
        switch (response.getStatusCode()) {
            case HttpURLConnection.HTTP_OK:
                return true;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                return false;
            default:
                throw new AccountWebServiceException("Server returned " + response.getStatusCode());
        }
    }
}
