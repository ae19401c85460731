package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stands in for the Facebook SDK's login screen (login is not rebuilt here). LoginManager starts
 * it with REQUEST_CODE, the SDK's login request code. It has no account: it finishes with
 * RESULT_CANCELED unless a result is set; a RESULT_OK intent carries the EXTRA_ACCESS_TOKEN
 * string.
 */
public class FacebookActivity extends Activity {
    public static final int REQUEST_CODE = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "accessToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Stands in for Facebook login");
        setContentView(text);
    }
}
