// Stand-in for Google Play services' ConnectionResult: a plain stand-in, not the real service.
package com.google.android.gms.common;

public class ConnectionResult {
}
