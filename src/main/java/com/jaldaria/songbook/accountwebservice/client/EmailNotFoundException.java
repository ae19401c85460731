/*
 * Account service error for an email address the service does not know; the message includes that
 * address.
 */
package com.jaldaria.songbook.accountwebservice.client;

public class EmailNotFoundException extends AccountWebServiceException {
    public EmailNotFoundException(String email) {
        super("Email address does not exist: " + email);
    }
}
