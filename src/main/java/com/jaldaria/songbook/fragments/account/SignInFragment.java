/*
 * Runs the sign-in screen. A sign-in click validates the credentials, starts SignInService and
 * shows a busy dialog with the form disabled. SignInReceiver passes the local broadcast result to
 * handleResult, which dismisses the dialog and then either reports success to the host's
 * SignInListener or shows an error and re-enables the form. Register and forgot-password clicks go
 * straight to the host listener.
 */
package com.jaldaria.songbook.fragments.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.accountwebservice.services.SignInService;
import com.jaldaria.songbook.fragments.credentials.Credentials;
import com.jaldaria.songbook.fragments.credentials.ValidationException;
import com.jaldaria.songbook.fragments.dialog.BusyDialogFragment;

public class SignInFragment extends Fragment implements SignInActionListener {

    private BroadcastReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    private SignInForm form;
    private BusyDialogFragment busyDialog;
    private SignInListener listener;

    public SignInFragment() {
        // One receiver per fragment instance, so registration in onCreateView and removal in
        // onDetach use the same object.
        receiver = new SignInReceiver(this);
    }

    /**
     * Dismisses the dialog created by the latest showBusy call, or after a recreation the one the
     * child fragment manager restored.
     */
    private void hideBusy() {
        if (busyDialog == null) busyDialog = (BusyDialogFragment) getChildFragmentManager().findFragmentByTag("busy");
        busyDialog.dismissAllowingStateLoss();
    }

    private void showBusy() {
        busyDialog = new BusyDialogFragment();
        busyDialog.show(getChildFragmentManager(), "busy");
    }

    // Result codes from the service: 0 signed in, 1 wrong credentials, -1 service unavailable
    void handleResult(int result) {
        hideBusy();
        switch (result) {
            case 0:
                Credentials credentials = form.getCredentials();
                listener.onSignedIn(credentials.getUsername(), credentials.getPassword());
                // Success returns early and leaves the form disabled; the credentials are read
                // from the form again rather than taken from the submitted values.
                return;
            case 1:
                form.showError("Username and password are incorrect");
                break;
            case -1:
                form.showError("Service unavailable, please try again later");
                break;
            // Any other code is treated as a connection failure.
            default:
                form.showError("Failed to connect to service");
                break;
        }
        form.setFormEnabled(true);
    }

    private void startSignIn(Credentials credentials) {
        Intent intent = new Intent(getActivity(), SignInService.class);
        // The service receives the credentials under username_extra and password_extra.
        intent.putExtra("username_extra", credentials.getUsername());
        intent.putExtra("password_extra", credentials.getPassword());
        getActivity().startService(intent);
        showBusy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle("Sign In");
        // The host returned by getActivity() must implement SignInListener, or this cast throws
        // ClassCastException.
        listener = (SignInListener) getActivity();
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Only broadcasts with the action signInResultAction reach handleResult.
        broadcastManager.registerReceiver(receiver, new IntentFilter("signInResultAction"));
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        form = new SignInForm(view, this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onRegisterClick() {
        // Screen changes are left to the host activity through SignInListener.
        listener.showRegister();
    }

    @Override
    public void onSignInClick(Credentials credentials) {
        form.hideError();
        // The form stays disabled on success until handleResult runs; a validation failure
        // re-enables it and shows the message.
        form.setFormEnabled(false);
        try {
            // Bad input throws ValidationException, which skips startSignIn and showBusy.
            credentials.validate();
            startSignIn(credentials);
        } catch (ValidationException exception) {
            form.setFormEnabled(true);
            form.showError(exception.getMessage());
        }
    }

    @Override
    public void onForgotClick() {
        listener.showForgotPassword();
    }

    @Override
    public void onOtherClick() {

    }
}
