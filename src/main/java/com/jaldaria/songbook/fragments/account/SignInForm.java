/*
 * Binds the sign-in layout and turns button clicks into SignInActionListener calls. The owner uses
 * hideError, showError and setFormEnabled to reflect progress, and getCredentials to read the
 * current username and password into a new Credentials object.
 */
package com.jaldaria.songbook.fragments.account;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.fragments.credentials.Credentials;

public class SignInForm implements View.OnClickListener {

    private final TextView usernameField;
    private final EditText passwordField;
    private final Button signInButton;
    private final Button registerButton;
    private final TextView errorField;
    private final Button forgotButton;
    private final SignInActionListener listener;
    private final View rootView;

    public SignInForm(View rootView, SignInActionListener listener) {
        this.rootView = rootView;
        this.listener = listener;
        usernameField = (TextView) rootView.findViewById(R.id.usernameField);
        passwordField = (EditText) rootView.findViewById(R.id.passwordField);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        errorField = (TextView) rootView.findViewById(R.id.errorTextField);
        signInButton = (Button) rootView.findViewById(R.id.signInButton);
        // The form itself handles the clicks of all three buttons, which onClick tells apart.
        signInButton.setOnClickListener(this);
        registerButton = (Button) rootView.findViewById(R.id.registerButton);
        registerButton.setOnClickListener(this);
        forgotButton = (Button) rootView.findViewById(R.id.forgotButton);
        forgotButton.setOnClickListener(this);
    }

    public void hideError() {
        errorField.setVisibility(View.GONE);
    }

    public void showError(String message) {
        errorField.setText(message);
        errorField.setVisibility(View.VISIBLE);
    }

    /**
     * Disabling every input and button stops the user from starting a second request or switching
     * screens while one is running.
     */
    public void setFormEnabled(boolean enabled) {
        usernameField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        signInButton.setEnabled(enabled);
        registerButton.setEnabled(enabled);
        forgotButton.setEnabled(enabled);
    }

    /**
     * Reads the fields at call time, so a later call sees whatever the user has typed since.
     */
    public Credentials getCredentials() {
        return new Credentials(usernameField.getText().toString(),
                                passwordField.getText().toString());
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id: the sign-in click carries freshly read credentials, the other
        // two buttons only report the click, and any other view falls through to onOtherClick.
        switch (view.getId()) {
            case R.id.registerButton:
                listener.onRegisterClick();
                break;
            case R.id.signInButton:
                listener.onSignInClick(getCredentials());
                break;
            case R.id.forgotButton:
                listener.onForgotClick();
                break;
            default:
                listener.onOtherClick();
                break;
        }
    }
}
