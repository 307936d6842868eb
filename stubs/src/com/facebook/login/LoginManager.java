// Stand-in for the Facebook login SDK's LoginManager: a plain stand-in, not the real service.
// No one is logged in, so logging out has nothing to do.
package com.facebook.login;

public class LoginManager {

    private static LoginManager sInstance;

    public static synchronized LoginManager getInstance() {
        if (sInstance == null) {
            sInstance = new LoginManager();
        }
        return sInstance;
    }

    public void logOut() {
    }
}
