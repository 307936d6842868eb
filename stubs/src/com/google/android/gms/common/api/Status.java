// Stand-in for Google Play services' Status: a plain stand-in, not the real service.
package com.google.android.gms.common.api;

public class Status {
}
