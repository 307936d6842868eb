// Stand-in for Google Play services' GoogleSignInResult: a plain stand-in, not the real service.
// None is ever produced, as no one is signed in.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
}
