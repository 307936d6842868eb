// Stand-in for Google Play services' ResultCallback: a plain stand-in, not the real service.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
