package com.google.android.gms.auth.api.signin;

/**
 * Stands in for Google Play services' GoogleSignInOptions (sign-in is not rebuilt here). The
 * stand-in sign-in screen asks for nothing, so the options carry nothing.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
