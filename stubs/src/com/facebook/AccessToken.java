// Stand-in for the Facebook login SDK's AccessToken: a plain stand-in, not the real service.
// No one is logged in, so there is never a current token.
package com.facebook;

public class AccessToken {

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
