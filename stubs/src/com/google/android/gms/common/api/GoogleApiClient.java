// Stand-in for Google Play services' GoogleApiClient: a plain stand-in, not the real service.
// The client never connects.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public boolean isConnected() {
        return false;
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult connectionResult);
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Both arguments are ignored here; in Play services, this would connect and disconnect the
         * client with the activity's lifecycle.
         */
        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public Builder addApi(Object api, GoogleSignInOptions options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
