/*
 * Throws ValidationException for a null username, one outside 3 to 12 characters, or one with
 * anything but ASCII letters and digits; the length test runs first.
 */
package com.jaldaria.songbook.fragments.credentials;

public class UsernameValidator {
    public static void validate(final String username) throws ValidationException {
        if (username == null || username.length() < 3 || username.length() > 12) {
            throw new ValidationException("Username must be between 3 and 12 characters");
        } else if (!username.matches("[a-zA-Z0-9]+")) {
            throw new ValidationException("Username must have only numbers and letters");
        }

    }
}
