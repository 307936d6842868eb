// Stand-in for Google Play services' OptionalPendingResult (and the pending results of sign-out
// and revoke): a plain stand-in, not the real service. The client never connects, so the result is
// never done and a callback set on it is never called.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> {

    public boolean isDone() {
        return false;
    }

    // Not done, so there is no result.
    public R get() {
        return null;
    }

    public void setResultCallback(ResultCallback<R> callback) {
    }
}
