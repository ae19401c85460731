/*
 * Holds a username and password pair and checks both with the static validators.
 */
package com.jaldaria.songbook.fragments.credentials;

public class Credentials {
    private final String username;
    private final String password;

    public Credentials(final String username, final String password) {
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }

    /**
     * The username is checked first, so its error is the one thrown when both values are bad.
     */
    public void validate() throws ValidationException {
        UsernameValidator.validate(username);
        PasswordValidator.validate(password);
    }
}
