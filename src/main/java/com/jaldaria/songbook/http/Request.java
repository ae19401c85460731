/*
 * Describes one HTTP call: the method, a path appended to the client's base URL, an optional
 * string body and a header map.
 */
package com.jaldaria.songbook.http;

import java.util.HashMap;

public class Request {
    private Method method;
    private String path;
    private HashMap headers;
    private String body;

    public Request(Method method, String path) {
        this(method, path, null);
    }

    public Request(Method method, String path, String body) {
        this.method = method;
        this.path = path;
        this.headers = new HashMap<String, String>();
        this.body = body;
        // Content-Length is set from the body's byte count, or 0 without a body. A later addHeader
        // with the same key replaces it.
        this.headers.put("Content-Length", String.valueOf(body != null ? body.getBytes().length : 0));
    }

    public Method getMethod() {
        return method;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public String getPath() {
        return path;
    }

    public HashMap getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
