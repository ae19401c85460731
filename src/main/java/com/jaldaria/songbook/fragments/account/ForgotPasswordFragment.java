/*
 * Lets the user ask for a password reminder by email. A click validates the address, starts
 * ForgottenPasswordService with it and shows a busy dialog while the form is disabled. The
 * service's answer arrives as a local broadcast, which ForgotPasswordReceiver hands to
 * handleResult to dismiss the dialog, show a coloured message and re-enable the form. The receiver
 * is registered from onAttach to onDetach, while the views are bound in onCreateView, so
 * handleResult and onClick need the view to exist.
 */
package com.jaldaria.songbook.fragments.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldaria.songbook.R;
import com.jaldaria.songbook.accountwebservice.services.ForgottenPasswordService;
import com.jaldaria.songbook.fragments.credentials.EmailValidator;
import com.jaldaria.songbook.fragments.credentials.ValidationException;
import com.jaldaria.songbook.fragments.dialog.BusyDialogFragment;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener {

    private BroadcastReceiver resultReceiver;
    private LocalBroadcastManager broadcastManager;
    private EditText emailField;
    private TextView infoText;
    private Button submitButton;
    private BusyDialogFragment busyDialog;

    public ForgotPasswordFragment() {
        // The receiver is created once per fragment instance and keeps a reference to it, so
        // registering and unregistering use the same object.
        resultReceiver = new ForgotPasswordReceiver(this);
    }

    private void showBusy() {
        busyDialog = new BusyDialogFragment();
        busyDialog.show(getChildFragmentManager(), "busy");
    }

    private void hideInfo() {
        infoText.setVisibility(View.GONE);
    }

    private void requestReset(String email) {
        Intent intent = new Intent(getActivity(), ForgottenPasswordService.class);
        // The address travels in the intent under the key emailAddressExtra.
        intent.putExtra("emailAddressExtra", email);
        getActivity().startService(intent);
    }

    /**
     * Error messages get the red background and info messages colorAccent; both make the text
     * visible again after hideInfo hid it.
     */
    private void showError(String message) {
        infoText.setText(message);
        infoText.setBackgroundResource(R.color.red);
        infoText.setVisibility(View.VISIBLE);
    }

    private void showInfo(String message) {
        infoText.setText(message);
        infoText.setBackgroundResource(R.color.colorAccent);
        infoText.setVisibility(View.VISIBLE);
    }

    private void setFormEnabled(boolean enabled) {
        emailField.setEnabled(enabled);
        submitButton.setEnabled(enabled);
    }

    // Result codes from the service: 0 sent, 1 unknown address, -1 service unavailable
    void handleResult(int result) {
        // After a recreation the dialog is the one the child fragment manager restored.
        if (busyDialog == null) busyDialog = (BusyDialogFragment) getChildFragmentManager().findFragmentByTag("busy");
        // dismissAllowingStateLoss lets the broadcast close the dialog even when it arrives after
        // the fragment state was saved, where a plain dismiss would throw.
        busyDialog.dismissAllowingStateLoss();
        switch (result) {
            case 0:
                showInfo("Password reminder has been sent.");
                break;
            case 1:
                showError("Email address is not registered.");
                break;
            case -1:
                showError("Service unavailable, please try again later");
                break;
            // Any other code, such as an unexpected value from the service, is reported as a
            // connection failure.
            default:
                showError("Failed to connect to service");
                break;
        }
        // The form is re-enabled for every result, success included, so the user can send another
        // request.
        setFormEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle("Forgot");
        View view = inflater.inflate(R.layout.fragment_forgot, container, false);
        emailField = (EditText) view.findViewById(R.id.emailField);
        infoText = (TextView) view.findViewById(R.id.infoTextField);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        broadcastManager = LocalBroadcastManager.getInstance(activity);
        // Only broadcasts with the action forgottenPasswordResultAction reach handleResult. The
        // receiver is dropped again in onDetach().
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("forgottenPasswordResultAction"));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        broadcastManager.unregisterReceiver(resultReceiver);
    }

    @Override
    public void onClick(View view) {
        hideInfo();
        // The form is disabled before validation; the catch branch re-enables it, and on success
        // it stays disabled until handleResult runs.
        setFormEnabled(false);
        try {
            String email = emailField.getText().toString();
            // A bad address throws ValidationException here, which skips requestReset and showBusy
            // and shows the exception message instead.
            EmailValidator.validate(email);
            requestReset(email);
            showBusy();
        } catch (ValidationException exception) {
            showError(exception.getMessage());
            setFormEnabled(true);
        }
    }
}
