package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stands in for Google Play services' sign-in screen (sign-in is not rebuilt here). It has no
 * account: it finishes with RESULT_CANCELED unless a result is set, and a result intent carries
 * the account as the EXTRA_ID_TOKEN string.
 */
public class SignInHubActivity extends Activity {
    public static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Stands in for Google sign-in");
        setContentView(text);
    }
}
