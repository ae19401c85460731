/*
 * Holds just the HTTP status code that HttpClient read back.
 */
package com.jaldaria.songbook.http;

public class Response {
    private int statusCode;

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
