// Stand-in for the Facebook login SDK's GraphRequest: a plain stand-in, not the real service.
// There is no Graph service here: a request is never sent and its callback never called (callers
// make one only with a current token, and there never is one).
package com.facebook;

import android.os.Bundle;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
    }

    public void executeAsync() {
    }
}
