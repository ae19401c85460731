/*
 * Base for the account service clients: each subclass builds a Request and passes it to execute,
 * which marks it as JSON and sends it through this instance's HTTP client, bound to a fixed base
 * URL.
 */
package com.jaldaria.songbook.accountwebservice.client;

import java.io.IOException;

import com.jaldaria.songbook.http.HttpClient;
import com.jaldaria.songbook.http.Request;
import com.jaldaria.songbook.http.Response;

public abstract class BaseAccountClient {
    private final HttpClient apiClient = new HttpClient("https://api.example");

    protected Response execute(Request request) throws IOException {
        request.addHeader("Content-Type", "application/json");
        return apiClient.execute(request);
    }
}
