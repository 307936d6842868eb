/*
 * Defines two public string constants naming registration and token-sent state keys.
 */
package com.valreno.valreno.activitys;

public class QuickstartPreferences {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}
