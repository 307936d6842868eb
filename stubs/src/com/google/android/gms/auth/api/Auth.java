// Stand-in for the Google sign-in entry point (Auth) of Google Play services: a plain stand-in,
// not the real service. No one is ever signed in, and nothing completes, as the client never connects.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.Status;

public final class Auth {

    public static final Object GOOGLE_SIGN_IN_API = new Object();

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        // An intent that opens nothing: there is no sign-in screen.
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent();
        }

        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            return new OptionalPendingResult<GoogleSignInResult>();
        }

        public OptionalPendingResult<Status> signOut(GoogleApiClient client) {
            return new OptionalPendingResult<Status>();
        }

        public OptionalPendingResult<Status> revokeAccess(GoogleApiClient client) {
            return new OptionalPendingResult<Status>();
        }
    }
}
