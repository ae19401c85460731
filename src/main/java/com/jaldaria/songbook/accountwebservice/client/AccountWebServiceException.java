/*
 * Checked exception for failures reported by the account web service; it carries only a message.
 */
package com.jaldaria.songbook.accountwebservice.client;

public class AccountWebServiceException extends Exception {
    public AccountWebServiceException(String message) {
        super(message);
    }
}
