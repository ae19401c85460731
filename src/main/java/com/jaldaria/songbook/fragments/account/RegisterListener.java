/*
 * RegisterForm calls submitRegistration only after all its field checks pass.
 */
package com.jaldaria.songbook.fragments.account;

public interface RegisterListener {

    void submitRegistration(String username, String password, String email);

}
