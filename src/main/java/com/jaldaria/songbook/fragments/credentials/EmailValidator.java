/*
 * Rejects an e-mail address that is null or fails PATTERN by throwing ValidationException.
 */
package com.jaldaria.songbook.fragments.credentials;

public class EmailValidator {
    /** The e-mail rule, shared with RegisterForm's check. */
    public static final String PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
            "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    public static void validate(final String email) throws ValidationException {
        if (email == null || !email.matches(PATTERN)) {
            throw new ValidationException("Email address is invalid.");
        }
    }
}
