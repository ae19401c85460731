/*
 * Sends a Request over HTTPS to the base URL plus the request's path, copying its method, headers
 * and any body. It returns only the status code in a Response, and the connection is disconnected
 * in every case.
 */
package com.jaldaria.songbook.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class HttpClient {
    private final String baseUrl;

    public HttpClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public Response execute(Request request) throws IOException {
        URL url = new URL(baseUrl + request.getPath());
        HttpsURLConnection connection = null;
        try {
            // The cast requires an https URL, so an http base URL makes it throw
            // ClassCastException.
            connection = (HttpsURLConnection) url.openConnection();
            connection.setRequestMethod(request.getMethod().toString());

            Set<Map.Entry<String, String>> headers = request.getHeaders().entrySet();
            for (Map.Entry<String, String> header : headers) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }

            if (request.getBody() != null) {
                connection.setDoOutput(true);
                // Fixed-length mode declares the body's byte count up front, so a 12-byte body is
                // streamed as exactly 12 bytes.
                connection.setFixedLengthStreamingMode(request.getBody().getBytes().length);
                OutputStream out = connection.getOutputStream();
                out.write(request.getBody().getBytes());
            }
            else {
                connection.setDoOutput(false);
            }

            int responseCode = connection.getResponseCode();
            // getResponseCode returns -1 when the reply is not valid HTTP, and that case is raised
            // as an IOException.
            if (responseCode == -1)
                throw new IOException("Response code was -1");

            return new Response(responseCode);
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
