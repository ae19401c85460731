/*
 * Holds the user returned by the auth request, which builds it from the response. There are no
 * setters, and tokenType is not read here.
 */
package com.jaldaria.songbook.songbookservice;

public class AuthUser {

    private String id;
    private String username;
    private String picture;
    private String tokenType;
    private String token;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPicture() {
        return picture;
    }

    public String getToken() {
        return token;
    }
}
