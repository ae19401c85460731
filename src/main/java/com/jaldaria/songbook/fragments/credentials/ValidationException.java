/*
 * Checked exception whose message says which credential rule failed.
 */
package com.jaldaria.songbook.fragments.credentials;

public class ValidationException extends Exception {
    public ValidationException(final String message) {
        super(message);
    }
}
