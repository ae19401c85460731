/*
 * Account service error for registering a username that already exists; it carries only a message.
 */
package com.jaldaria.songbook.accountwebservice.client;

public class UserAlreadyExistsException extends AccountWebServiceException {
    public UserAlreadyExistsException(String message) {
        super(message);
    }
}
