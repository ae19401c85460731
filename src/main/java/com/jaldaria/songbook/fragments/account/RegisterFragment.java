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
import com.jaldaria.songbook.accountwebservice.services.RegisterUserService;
import com.jaldaria.songbook.fragments.dialog.BusyDialogFragment;

/**
 * Registration screen. RegisterForm does the validation; this fragment starts RegisterUserService
 * and handles its result broadcast.
 */
public class RegisterFragment extends Fragment implements RegisterListener {

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver receiver;
    private BusyDialogFragment busyDialog;
    private RegisterForm form;

    public RegisterFragment() {
        receiver = new RegisterReceiver(this);
    }

    private void showBusy() {
        busyDialog = new BusyDialogFragment();
        busyDialog.show(getChildFragmentManager(), "busy");
    }

    // Result codes from the service: 0 registered, 1 username taken, -1 service unavailable
    void handleResult(int result) {
        // After a recreation the dialog is the one the child fragment manager restored.
        if (busyDialog == null) busyDialog = (BusyDialogFragment) getChildFragmentManager().findFragmentByTag("busy");
        busyDialog.dismissAllowingStateLoss();
        // Unknown codes give the connection failure message, and a missing extra arrives as -1.
        switch (result) {
            case 0:
                // The host returned by getActivity() must implement RegisterCallback, or this cast
                // throws ClassCastException on success. Username and password are read from the
                // form now, not taken from the submitted values.
                RegisterCallback callback = (RegisterCallback) getActivity();
                callback.logIn(form.getUsernameField().getText().toString(),
                                form.getPasswordField().getText().toString());
                break;
            case 1:
                form.showError("Username already taken.");
                break;
            case -1:
                form.showError("Server is currently unavailable. Please try again later.");
                break;
            default:
                form.showError("Connection to server failed.");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setTitle("Register");
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // The receiver is registered each time onCreateView builds the view and unregistered in
        // onDestroyView(), using the same receiver instance.
        broadcastManager.registerReceiver(receiver, new IntentFilter("registerUserServiceResultAction"));
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        form = new RegisterForm(view, this);
        return view;
    }

    @Override
    public void submitRegistration(String username, String password, String email) {
        Intent intent = new Intent(getActivity(), RegisterUserService.class);
        intent.putExtra("USERNAME_EXTRA", username);
        intent.putExtra("PASSWORD_EXTRA", password);
        intent.putExtra("EMAIL_EXTRA", email);
        getActivity().startService(intent);
        // The busy dialog stays up until handleResult dismisses it.
        showBusy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        broadcastManager.unregisterReceiver(receiver);
    }
}
