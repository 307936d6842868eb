// Stand-in for Google Play services' GoogleSignInOptions: a plain stand-in, not the real service.
// The options are accepted and kept nowhere, since no sign-in ever happens.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
