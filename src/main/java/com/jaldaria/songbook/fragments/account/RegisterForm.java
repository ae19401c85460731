/*
 * Binds the registration layout's fields and checks them when the register button is clicked.
 * Checks run in the order username, password, confirmation, email; the first failure shows its
 * message in the error field and stops there. Only when all pass does the listener receive the
 * username, password and email. The getters let the owner read the fields again after the listener
 * was called.
 */
package com.jaldaria.songbook.fragments.account;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.fragments.credentials.EmailValidator;

public class RegisterForm implements View.OnClickListener {

    private final RegisterListener listener;
    private final TextView usernameField;
    private final EditText passwordField;
    private final EditText confirmPasswordField;
    private final TextView emailField;
    private final Button registerButton;
    private final TextView errorField;

    public RegisterForm(View view, RegisterListener listener) {
        this.listener = listener;
        usernameField = (TextView) view.findViewById(R.id.usernameField);
        passwordField = (EditText) view.findViewById(R.id.passwordField);
        // Separate transformation instances mask both password fields so typed characters are
        // hidden.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordField = (EditText) view.findViewById(R.id.confirmPasswordField);
        confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());
        emailField = (TextView) view.findViewById(R.id.emailField);
        errorField = (TextView) view.findViewById(R.id.errorTextField);
        registerButton = (Button) view.findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);
    }

    public TextView getUsernameField() {
        return usernameField;
    }

    public void showError(String message) {
        errorField.setText(message);
        errorField.setVisibility(View.VISIBLE);
    }

    public TextView getPasswordField() {
        return passwordField;
    }

    @Override
    public void onClick(View view) {
        // Each click hides the previous error first, so only the message of this attempt is
        // visible.
        errorField.setVisibility(View.GONE);
        if (usernameField.getText() == null ||
                !usernameField.getText().toString().matches("\\w{4,15}")) {
            showError("Username must be 4 to 15 and have only numbers and letters.");
        } else if (passwordField.getText() == null ||
                   !passwordField.getText().toString().matches(".{5,15}")) {
            showError("Password must be 5 to 15 characters long.");
        } else if (confirmPasswordField.getText() == null ||
                !confirmPasswordField.getText().toString().equals(
                        passwordField.getText().toString())) {
            showError("Passwords do not match.");
        } else if (emailField.getText() == null ||
                !emailField.getText().toString().matches(EmailValidator.PATTERN)) {
            showError("Email address is invalid.");
        } else {
            listener.submitRegistration(usernameField.getText().toString(),
                                        passwordField.getText().toString(),
                                        emailField.getText().toString());
        }
    }

}
