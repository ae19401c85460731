package com.jaldaria.songbook.fragments.credentials;

public class EmailValidator {
    public static void validate(final String email) throws ValidationException {
        // The same rule as the e-mail check in RegisterForm.
        if (email == null || !email.matches(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@" +
                "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")) {
            throw new ValidationException("Email address is invalid.");
        }
    }
}
