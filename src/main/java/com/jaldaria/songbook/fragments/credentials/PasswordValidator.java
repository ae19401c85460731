/*
 * Throws ValidationException for a null password or one whose length is outside 4 to 15
 * characters.
 */
package com.jaldaria.songbook.fragments.credentials;

public class PasswordValidator {
    public static void validate(final String password) throws ValidationException {
        if (password == null || !password.matches(".{4,15}")) {
            throw new ValidationException("Password must be 4 to 15 characters");
        }
    }
}
